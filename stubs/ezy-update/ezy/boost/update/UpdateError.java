// Stand-in for ezy.boost.update (czy1121:update, not served): a failed check or download.
package ezy.boost.update;

public class UpdateError extends Throwable {
    public final int code;

    public UpdateError(int code) {
        this(code, null);
    }

    public UpdateError(int code, String message) {
        super(code + (message == null ? "" : ": " + message));
        this.code = code;
    }
}
