package com.ralrilor.common.videoplayer.gifencode;

import java.io.IOException;
import java.io.OutputStream;

/**
 * GIF LZW compressor for one frame. It writes the code-size byte, then the data as length-prefixed
 * sub-blocks of at most 254 bytes, then a zero terminator. Codes grow from initCodeSize+1 bits to
 * 12 bits, and the table restarts with a clear code once 4096 codes exist.
 */
public class LZWEncoder {

  private static final int EOF = -1;

  public int imgW, imgH;
  public byte[] pixAry;
  public int initCodeSize;
  public int remaining;
  public int curPixel;

  // GIFCOMPR.C - GIF Image compression routines
  //
  // Lempel-Ziv compression based on 'compress'.

  // general DEFINEs

  static final int BITS = 12;

  static final int HSIZE = 5003; // 80% occupancy

  // GIF Image compression - modified 'compress'

  public int n_bits; // number of bits/code
  public int maxbits = BITS; // user settable max # bits/code
  public int maxcode; // maximum code, given n_bits
  public int maxmaxcode = 1 << BITS; // should NEVER generate this code

  public int[] htab = new int[HSIZE];
  public int[] codetab = new int[HSIZE];

  public int hsize = HSIZE; // for dynamic table sizing

  public int free_ent = 0; // first unused entry

  // block compression parameters -- after all codes are used up,
  // start over.
  public boolean clear_flg = false;

  // Algorithm: use open addressing double hashing (no chaining) on the
  // prefix code / next character combination. We do a variant of Knuth's
  // algorithm D (vol. 3, sec. 6.4) along with G. Knott's relatively-prime
  // secondary probe. Here, the modular division first probe is gives way
  // to a faster exclusive-or manipulation. Also do block compression: the
  // code table is cleared once it fills. The variable-length output
  // codes are re-sized at this point, and a special CLEAR code is generated
  // for the decompressor.

  public int g_init_bits;

  public int ClearCode;
  public int EOFCode;

  // output
  //
  // Output the given code.
  // Inputs:
  // code: A n_bits-bit integer. This assumes
  // that n_bits =< (long)wordsize - 1.
  // Outputs:
  // Outputs code to the stream.
  // Assumptions:
  // Chars are 8 bits long.
  // Algorithm:
  // Bits are collected in cur_accum and written out a byte at a time.

  public int cur_accum = 0;
  public int cur_bits = 0;

  public int masks[] = {
          0x0000, 0x0001, 0x0003, 0x0007, 0x000F,
          0x001F, 0x003F, 0x007F, 0x00FF,
          0x01FF, 0x03FF, 0x07FF, 0x0FFF,
          0x1FFF, 0x3FFF, 0x7FFF, 0xFFFF
  };

  // Number of characters so far in this 'packet'
  public int a_count;

  // Define the storage for the packet accumulator
  public byte[] accum = new byte[256];

  // ----------------------------------------------------------------------------
  public LZWEncoder(int width, int height, byte[] pixels, int color_depth) {
    imgW = width;
    imgH = height;
    pixAry = pixels;
    // GIF needs a minimum code size of at least 2, so 1-bit images still use 2. For example, depth
    // 8 gives ClearCode 256 and EOFCode 257.
    initCodeSize = Math.max(2, color_depth);
  }

  // Add a character to the end of the current packet, and if it is 254
  // characters, flush the packet to the stream.
  public void char_out(byte c, OutputStream outs) throws IOException {
    accum[a_count++] = c;
    // A sub-block length byte can hold at most 255, so packets are flushed at 254 bytes; accum has
    // room for 256.
    if (a_count >= 254)
      flush_char(outs);
  }

  // table clear for block compress
  public void cl_block(OutputStream outs) throws IOException {
    cl_hash(hsize);
    // Codes below ClearCode are pixel values, and ClearCode and EOFCode are reserved, so new
    // strings start at ClearCode+2.
    free_ent = ClearCode + 2;
    clear_flg = true;

    output(ClearCode, outs);
  }

  // Clear out the hash table
  public void cl_hash(int hsize) {
    for (int i = 0; i < hsize; i++)
      htab[i] = -1;
  }

  public void compress(int init_bits, OutputStream outs) throws IOException {
    int fcode;
    int i;
    int c;
    int ent;
    int disp;
    int hsize_reg;
    int hshift;

    // Set up the globals: g_init_bits - initial number of bits
    g_init_bits = init_bits;

    // Set up the necessary values
    clear_flg = false;
    n_bits = g_init_bits;
    maxcode = MAXCODE(n_bits);

    ClearCode = 1 << (init_bits - 1);
    EOFCode = ClearCode + 1;
    free_ent = ClearCode + 2;

    a_count = 0; // clear packet

    ent = nextPixel();

    hshift = 0;
    // With hsize 5003 the loop runs 4 times (5003 to 80048), so hshift is 4. (c << 4) ^ ent is
    // then below 4096, which stays inside the 5003-slot table.
    for (fcode = hsize; fcode < 65536; fcode *= 2)
      ++hshift;
    hshift = 8 - hshift; // set hash code range

    hsize_reg = hsize;
    cl_hash(hsize_reg); // clear hash table

    output(ClearCode, outs);

    outer_loop: while ((c = nextPixel()) != EOF) {
      // One key per (pixel, prefix) pair: the pixel sits above the low 12 bits, and the prefix
      // code is always below 4096.
      fcode = (c << maxbits) + ent;
      i = (c << hshift) ^ ent; // xor hashing

      if (htab[i] == fcode) {
        ent = codetab[i];
        continue;
      } else if (htab[i] >= 0) // non-empty slot
      {
        // Probes step backwards by hsize-i and wrap at zero. At i == 0 that step would equal hsize
        // and revisit the same slot, so 1 is used instead.
        disp = hsize_reg - i; // secondary hash (after G. Knott)
        if (i == 0)
          disp = 1;
        do {
          if ((i -= disp) < 0)
            i += hsize_reg;

          if (htab[i] == fcode) {
            ent = codetab[i];
            continue outer_loop;
          }
        } while (htab[i] >= 0);
      }
      // No match was found: emit the prefix, start a new string at this pixel, and store the new
      // string in the empty slot i found by the probe.
      output(ent, outs);
      ent = c;
      // Once 4096 codes exist, the table is cleared instead of extended, and the string just
      // emitted is not stored.
      if (free_ent < maxmaxcode) {
        codetab[i] = free_ent++; // code -> hashtable
        htab[i] = fcode;
      } else
        cl_block(outs);
    }
    // Put out the final code.
    output(ent, outs);
    output(EOFCode, outs);
  }

  // ----------------------------------------------------------------------------
  public void encode(OutputStream os) throws IOException {
    os.write(initCodeSize); // write "initial code size" byte

    remaining = imgW * imgH; // reset navigation variables
    curPixel = 0;

    compress(initCodeSize + 1, os); // compress and write the pixel data

    os.write(0); // write block terminator
  }

  // Flush the packet to the stream, and reset the accumulator
  public void flush_char(OutputStream outs) throws IOException {
    if (a_count > 0) {
      outs.write(a_count);
      outs.write(accum, 0, a_count);
      a_count = 0;
    }
  }

  public final int MAXCODE(int num_bits) {
    return (1 << num_bits) - 1;
  }

  // ----------------------------------------------------------------------------
  // Return the next pixel from the image
  // ----------------------------------------------------------------------------
  public final int nextPixel() {
    // remaining counts down from imgW*imgH, so pixAry must hold at least that many bytes.
    if (remaining == 0)
      return EOF;

    --remaining;

    byte pix = pixAry[curPixel++];

    // Masks the signed Java byte to 0..255.
    return pix & 0xff;
  }

  public void output(int code, OutputStream outs) throws IOException {
    // Keeps only the cur_bits still pending before the new code is ORed in above them. Codes are
    // packed least significant bit first.
    cur_accum &= masks[cur_bits];

    if (cur_bits > 0)
      cur_accum |= (code << cur_bits);
    else
      cur_accum = code;

    cur_bits += n_bits;

    while (cur_bits >= 8) {
      char_out((byte) (cur_accum & 0xff), outs);
      cur_accum >>= 8;
      cur_bits -= 8;
    }

    // If the next entry is going to be too big for the code size,
    // then increase it, if possible.
    if (free_ent > maxcode || clear_flg) {
      // The width changes only after the code that crossed maxcode is written, so the decoder
      // reads that code at the old width. A clear resets the width to g_init_bits.
      if (clear_flg) {
        maxcode = MAXCODE(n_bits = g_init_bits);
        clear_flg = false;
      } else {
        ++n_bits;
        // At 12 bits maxcode becomes 4096, which free_ent never exceeds, so the width stays at 12
        // until a clear.
        if (n_bits == maxbits)
          maxcode = maxmaxcode;
        else
          maxcode = MAXCODE(n_bits);
      }
    }

    // At EOF, leftover bits are padded out to whole bytes and the last partial packet is flushed.
    if (code == EOFCode) {
      // At EOF, write the rest of the buffer.
      while (cur_bits > 0) {
        char_out((byte) (cur_accum & 0xff), outs);
        cur_accum >>= 8;
        cur_bits -= 8;
      }

      flush_char(outs);
    }
  }
}
