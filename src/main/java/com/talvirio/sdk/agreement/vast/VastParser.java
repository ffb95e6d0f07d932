/*
 * Turns a VAST XML document into a VastEntity by walking the pull-parser events once. Text of
 * recognized tags is copied onto the entity, and impression, click-tracking and per-event tracking
 * URLs are gathered into lists. When an existing entity is passed in, its URL lists are fetched
 * through the getOrCreate helpers and the new URLs are added to them. During the walk each media
 * file and each closed companion is scored against the requested ad size, and the best match is
 * kept as the entity's current media file or companion. After the document ends,
 * resolveCompanionImageUrl derives an image URL for the chosen companion, possibly probing it over
 * the network through isImageUrl.
 */
package com.talvirio.sdk.agreement.vast;

import android.text.TextUtils;

import com.talvirio.sdk.agreement.AgreementAdSize;
import com.talvirio.sdk.agreement.utils.ArrayListUtils;
import com.talvirio.sdk.agreement.utils.HashMapUtils;
import com.talvirio.sdk.agreement.utils.Strings;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Has no fields, so one instance can parse any number of documents; all per-parse state lives in
 * locals of parse.
 */
public class VastParser {

    /**
     * Encodes the string as UTF-8 bytes and delegates to the stream overload, so a null vastData
     * throws NullPointerException before any parsing starts.
     */
    public VastEntity parse(AgreementAdSize adSize,VastEntity inVastEntity, String vastData) throws IOException, XmlPullParserException {
        InputStream inputStream = new ByteArrayInputStream(vastData.getBytes("UTF-8"));
        return parse(adSize, inVastEntity,inputStream);
    }

    /**
     * START_TAG events read values and open blocks, END_TAG events commit collected lists and
     * score companions, and next() advances after each event. Fields are set on the entity as tags
     * are read, so an XmlPullParserException mid-document can leave a passed-in entity partly
     * updated.
     */
    public VastEntity parse(AgreementAdSize adSize, VastEntity inVastEntity, InputStream inputStream) throws XmlPullParserException, IOException {

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // Without namespace handling, getName returns the raw name, so a prefixed tag such as
        // vast:Ad would not match the plain names below.
        factory.setNamespaceAware(false);
        XmlPullParser parser = factory.newPullParser();
        // A null encoding lets the parser work it out from the stream or its XML declaration.
        parser.setInput(inputStream, null);
        int eventType = parser.getEventType();


        // Both flags live for the whole document: isWrapperAds is only ever set to true, and
        // isCompanionAds decides whether Tracking URLs go to a companion or to the event map.
        boolean isWrapperAds = false;
        boolean isCompanionAds = false;

        VastEntity vastEntity = inVastEntity;
        // A passed-in entity keeps its id and requested size; a new one gets a 32-character id,
        // the 36-character UUID string with its four dashes removed.
        if (vastEntity == null) {
            vastEntity = new VastEntity();
            String createId = UUID.randomUUID().toString().replace("-", "");
            vastEntity.setCreateId(createId);
            vastEntity.setRequestAdSize(adSize);
        }


        // Written back to the entity only when an Ad element closes.
        ArrayList<String> impresstionUrls = new ArrayListUtils<String>().getOrCreateArrayList(vastEntity.getImptrackers());
        ArrayList<String> clickTrackings = new ArrayListUtils<String>().getOrCreateArrayList(vastEntity.getClickTrackings());
        // These stay null until their opening tag is seen; the END_TAG branches check for null, so
        // a closing tag without its opener adds nothing.
        ArrayList<VideoAdCompanionAdEntity> companionAds = null;
        ArrayList<VideoAdMediaFileEntity> mediaFiles = null;
        VideoAdCompanionAdEntity companionAd = null;
        // Null until a TrackingEvents tag opens, so Tracking elements outside the companion block
        // that come before it are dropped.
        HashMap<String, ArrayList<String>> trackingEvents = null;
        String vastAdTag = null;


        // Events other than START_TAG and END_TAG, such as text, fall through the switch
        // untouched.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Each nextText() call below consumes the element's text and its end tag, so the
            // END_TAG case only ever sees elements whose text is not read: Ad, Linear, Companion,
            // CompanionAds, Mediafiles and skipped Tracking tags.
            String tagName = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("Wrapper".equalsIgnoreCase(tagName)) {
                        isWrapperAds = true;
                    }

                    // Sits outside the else-if chain, so the tag is read here and then matches
                    // nothing below; a later vastAdTagURI overwrites an earlier one.
                    if ("vastAdTagURI".equalsIgnoreCase(tagName)) {
                        vastAdTag = Strings.trim(parser.nextText());
                    }

                    if ("AdSystem".equalsIgnoreCase(tagName)) {
                        String adSystem = Strings.trim(parser.nextText());
                        vastEntity.setAdSystem(adSystem);
                    } else if ("adTitle".equalsIgnoreCase(tagName)) {
                        String adTitle = Strings.trim(parser.nextText());
                        vastEntity.setAdTitle(adTitle);
                    } else if ("Description".equalsIgnoreCase(tagName)) {
                        String description = Strings.trim(parser.nextText());
                        vastEntity.setDescription(description);
                    } else if ("Impression".equalsIgnoreCase(tagName)) {
                        // Each impression is appended to the list, while the single impression
                        // field keeps only the last one read.
                        String impressionValue = Strings.trim(parser.nextText());
                        impresstionUrls.add(impressionValue);
                        vastEntity.setImpression(impressionValue);
                    } else if ("Duration".equalsIgnoreCase(tagName)) {
                        String duration = Strings.trim(parser.nextText());
                        vastEntity.setDuration(duration);
                    } else if ("TrackingEvents".equalsIgnoreCase(tagName)) {
                        // The map is fetched from the entity again at every TrackingEvents tag,
                        // and it reaches the entity only when a Linear element closes.
                        trackingEvents = new HashMapUtils<String, ArrayList<String>>().getOrCreateHashMap(vastEntity.getTrackingEvents());
                    } else if ("Tracking".equalsIgnoreCase(tagName)) {
                        // Inside a CompanionAds block only creativeView is kept, on the companion
                        // being built; other event names there are dropped with their text unread.
                        String eventName = parser.getAttributeValue(null, "event");
                        if (isCompanionAds) {
                            if ("creativeView".equalsIgnoreCase(eventName)) {
                                if (companionAd != null) {
                                    ArrayList<String> creativeViewEvents = new ArrayListUtils<String>().getOrCreateArrayList(companionAd.getCreativeViewTrackingEvent());
                                    // A creativeView Tracking before any Companion tag has no
                                    // companion to attach to and is dropped.
                                    creativeViewEvents.add(Strings.trim(parser.nextText()));
                                    companionAd.setCreativeViewTrackingEvent(creativeViewEvents);
                                }
                            }
                        } else {
                            // Event names match case-insensitively but are stored under the fixed
                            // keys below, so event="START" lands in the "start" list; unknown
                            // names are skipped without reading their text.
                            if (trackingEvents != null) {
                                if ("creativeView".equalsIgnoreCase(eventName)) {
                                    // Each branch appends to the list for its key and puts it
                                    // back, so repeated events of one name accumulate in document
                                    // order.
                                    ArrayList<String> creativeViewTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("creativeView"));
                                    String text = parser.nextText();
                                    creativeViewTrackingEvents.add(Strings.trim(text));
                                    trackingEvents.put("creativeView", creativeViewTrackingEvents);
                                } else if ("start".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> startTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("start"));
                                    startTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("start", startTrackingEvents);
                                } else if ("midpoint".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> midpointTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("midpoint"));
                                    midpointTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("midpoint", midpointTrackingEvents);
                                } else if ("firstQuartile".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> firstQuartileTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("firstQuartile"));
                                    firstQuartileTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("firstQuartile", firstQuartileTrackingEvents);
                                } else if ("thirdQuartile".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> thirdQuartileTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("thirdQuartile"));
                                    thirdQuartileTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("thirdQuartile", thirdQuartileTrackingEvents);
                                } else if ("complete".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> completeTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("complete"));
                                    completeTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("complete", completeTrackingEvents);
                                } else if ("mute".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> muteTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("mute"));
                                    muteTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("mute", muteTrackingEvents);
                                } else if ("unmute".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> unmuteTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("unmute"));
                                    unmuteTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("unmute", unmuteTrackingEvents);
                                } else if ("pause".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> pauseTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("pause"));
                                    pauseTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("pause", pauseTrackingEvents);
                                } else if ("rewind".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> rewindTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("rewind"));
                                    rewindTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("rewind", rewindTrackingEvents);
                                } else if ("resume".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> resumeTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("resume"));
                                    resumeTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("resume", resumeTrackingEvents);
                                } else if ("fullscreen".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> fullscreenTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("fullscreen"));
                                    fullscreenTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("fullscreen", fullscreenTrackingEvents);
                                } else if ("expand".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> expandTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("expand"));
                                    expandTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("expand", expandTrackingEvents);
                                } else if ("collapse".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> collapseTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("collapse"));
                                    collapseTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("collapse", collapseTrackingEvents);
                                } else if ("acceptInvitation".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> acceptInvitationTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("acceptInvitation"));
                                    acceptInvitationTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("acceptInvitation", acceptInvitationTrackingEvents);
                                } else if ("close".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> closeTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("close"));
                                    closeTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("close", closeTrackingEvents);
                                } else if ("skip".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> skipTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("skip"));
                                    skipTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("skip", skipTrackingEvents);
                                } else if ("engagedView".equalsIgnoreCase(eventName)) {
                                    ArrayList<String> engagedViewTrackingEvents = new ArrayListUtils<String>().getOrCreateArrayList(trackingEvents.get("engagedView"));
                                    engagedViewTrackingEvents.add(Strings.trim(parser.nextText()));
                                    trackingEvents.put("engagedView", engagedViewTrackingEvents);
                                }
                            }
                        }
                    } else if ("clickthrough".equalsIgnoreCase(tagName)) {
                        // Only the last ClickThrough is kept, unlike ClickTracking, which is also
                        // appended to the list.
                        vastEntity.setClickThrough(Strings.trim(parser.nextText()));
                    } else if ("clicktracking".equalsIgnoreCase(tagName)) {
                        String clickTracking = Strings.trim(parser.nextText());
                        clickTrackings.add(clickTracking);
                        vastEntity.setClickTracking(clickTracking);
                    } else if ("Mediafiles".equalsIgnoreCase(tagName)) {
                        // Media files are only collected into this list after a Mediafiles tag
                        // opens; each file is still offered to selectBestMediaFile even without
                        // it. The list starts empty, as the block's files are added to the
                        // entity's own list when it closes.
                        mediaFiles = new ArrayList<>();
                    } else if ("mediafile".equalsIgnoreCase(tagName)) {
                        // Width and height must be numeric, since selectBestMediaFile parses them
                        // with Integer.parseInt; a missing or non-numeric value, like a non-empty
                        // non-numeric bitrate, throws NumberFormatException out of parse.
                        VideoAdMediaFileEntity mediaFile = new VideoAdMediaFileEntity();

                        String width = parser.getAttributeValue(null, "width");
                        String height = parser.getAttributeValue(null, "height");
                        String type = parser.getAttributeValue(null, "type");
                        String bitrateStr = parser.getAttributeValue(null, "bitrate");
                        // Attributes are read first because nextText() moves the parser past this tag
                        String text = Strings.trim(parser.nextText());

                        String mediaData = "Text " + text;
                        mediaFile.setWidth(width);
                        mediaFile.setHeight(height);
                        mediaFile.setType(type);
                        // An absent or empty bitrate attribute is not set on the file.
                        if (!TextUtils.isEmpty(bitrateStr))
                            mediaFile.setBitrate(Integer.parseInt(bitrateStr));
                        mediaFile.setMediaFile(text.trim());

                        if (mediaFiles != null) {
                            // Without an open Mediafiles block, the file reaches the entity only
                            // if selectBestMediaFile makes it the current one.
                            mediaFiles.add(mediaFile);
                        }
                        // Scoring happens as each file is read, so the current media file can
                        // change mid-document and is also compared against a file chosen in an
                        // earlier parse of the same entity.
                        selectBestMediaFile(adSize, vastEntity, mediaFile);
                    } else if ("CompanionAds".equalsIgnoreCase(tagName)) {
                        // A new block starts an empty list; companions of earlier blocks were
                        // already copied to the entity when those blocks closed.
                        companionAds = new ArrayList<>();
                        isCompanionAds = true;
                    } else if ("Companion".equalsIgnoreCase(tagName)) {
                        // Width and height stay strings here and are only parsed when the
                        // Companion closes and is scored.
                        String width = parser.getAttributeValue(null, "width");
                        String height = parser.getAttributeValue(null, "height");
                        companionAd = new VideoAdCompanionAdEntity();
                        companionAd.setWidth(width);
                        companionAd.setHeight(height);
                    } else if ("HTMLResource".equalsIgnoreCase(tagName)) {
                        // HTMLResource text is consumed even without a current companion, while
                        // the three tags below read their text only when one exists; otherwise
                        // their text events pass through the loop unused.
                        String htmlResource = Strings.trim(parser.nextText());
                        if (companionAd != null) {
                            companionAd.setHtmlResource(htmlResource);
                        }
                    } else if ("staticresource".equalsIgnoreCase(tagName)) {
                        if (companionAd != null) {
                            String staticResource = Strings.trim(parser.nextText());
                            companionAd.setStaticResource(staticResource);
                        }
                    } else if ("companionclickthrough".equalsIgnoreCase(tagName)) {
                        if (companionAd != null) {
                            String companionclickthrough = Strings.trim(parser.nextText());
                            companionAd.setCompanionClickThrough(companionclickthrough);
                        }
                    } else if ("iframeresource".equalsIgnoreCase(tagName)) {
                        if (companionAd != null) {
                            String iframeresource = Strings.trim(parser.nextText());
                            companionAd.setiFrameResource(iframeresource);
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    // Closing an Ad copies document-level state onto the entity; a document with
                    // no vastAdTagURI sets the URI to null, and each further Ad rewrites the same
                    // fields.
                    if ("ad".equalsIgnoreCase(tagName)) {
                        vastEntity.setWrapperAds(isWrapperAds);
                        vastEntity.setVastAdTagURI(vastAdTag);
                        vastEntity.setImptrackers(impresstionUrls);
                        vastEntity.setClickTrackings(clickTrackings);
                    }

                    if ("linear".equalsIgnoreCase(tagName)) {
                        // Replaces the entity's map with the current one, which is null if no
                        // TrackingEvents tag opened in this parse.
                        vastEntity.setTrackingEvents(trackingEvents);
                    }

                    if ("Companion".equalsIgnoreCase(tagName)) {
                        if (companionAds != null) {
                            // The companion joins the block's list before scoring, and
                            // selectBestCompanionAd may then make it the entity's current
                            // companion.
                            companionAds.add(companionAd);
                        }
                        if (companionAd != null) {
                            selectBestCompanionAd(adSize, vastEntity, companionAd);
                        }
                    } else if ("CompanionAds".equalsIgnoreCase(tagName)) {
                        if (companionAds != null) {
                            // Adds to the entity's existing companion list, so a reused entity
                            // keeps companions from earlier parses.
                            vastEntity.getCompanionads().addAll(companionAds);
                        }
                        // Later Tracking elements go back to the linear event map.
                        isCompanionAds = false;
                    } else if ("Mediafiles".equalsIgnoreCase(tagName)) {
                        if (mediaFiles != null) {
                            // Adds only this block's files; files from earlier calls stay once.
                            vastEntity.getMediaFiles().addAll(mediaFiles);
                        }
                    }
                    break;
            }
            eventType = parser.next();
        }
        // Runs once per parse, after all companions were scored, so only the finally chosen
        // companion is given an image URL.
        resolveCompanionImageUrl(vastEntity);
        return vastEntity;
    }

    /**
     * Fills the image URL of the current companion. A static resource wins if isImageUrl accepts
     * it; otherwise the HTML resource is searched for an img tag in three forms, tried in order.
     */
    public final void resolveCompanionImageUrl(VastEntity vastEntity) {
        VideoAdCompanionAdEntity currentCompanionAd = vastEntity.getCurrentCompanionAd();
        if (currentCompanionAd == null) return;

        // An image URL already set, for example by an earlier parse, is kept unchanged.
        if (!TextUtils.isEmpty(currentCompanionAd.getImgUrl())) return;

        String htmlSource = currentCompanionAd.getHtmlResource();
        String staticResource = currentCompanionAd.getStaticResource();

        // A static resource that is not judged an image falls through to the HTML resource
        // instead.
        if (!TextUtils.isEmpty(staticResource) && isImageUrl(staticResource)) {
            currentCompanionAd.setImgUrl(staticResource);
        } else if (!TextUtils.isEmpty(htmlSource)) {
            String src = "";
            if (htmlSource.indexOf("<IMG SRC=\"") != -1) {
                // 10 is the length of the searched prefix, so the start points just past its
                // opening quote; the end is the literal alt marker, and if the HTML lacks it
                // indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
                src = htmlSource.substring(htmlSource.indexOf("<IMG SRC=\"") + 10, htmlSource.indexOf("\"  alt=\"download\""));
                currentCompanionAd.setImgUrl(src);
            } else if (htmlSource.indexOf("<img src=\"") != -1) {
                // Ends at the first quote-and-close-bracket after the src start, which must exist
                // or substring throws.
                int srcStart = htmlSource.indexOf("<img src=\"") + 10;
                src = htmlSource.substring(srcStart, htmlSource.indexOf("\">", srcStart));
                currentCompanionAd.setImgUrl(src);
            } else if (htmlSource.startsWith("<IMG ") || htmlSource.startsWith("<img ")) {
                List<String> urlList;
                if (htmlSource.startsWith("<IMG ")) {
                    urlList = Strings.matchString(htmlSource, "SRC=\"(.*?)\"");
                } else {
                    urlList = Strings.matchString(htmlSource, "src=\"(.*?)\"");
                }

                // An empty match list leaves the image URL unset.
                if (urlList.size() > 0) {
                    currentCompanionAd.setImgUrl(urlList.get(0));
                }
            }
        }
    }

    /**
     * Accepts any string containing .jpg or .png anywhere, so a.png?w=1 passes; otherwise it opens
     * a connection and asks for the content type, which makes a network request on the calling
     * thread. URL and IO errors are printed and yield false.
     */
    public final boolean isImageUrl(String staticResource) {
        boolean result = false;

        if (staticResource.contains(".jpg") || staticResource.contains(".png")) {
            result = true;
        } else {
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(staticResource).openConnection();
                String contentType = urlConnection.getContentType();
                // A response with no Content-Type, or a non-image one, yields false.
                if (contentType != null && contentType.startsWith("image")) {
                    result = true;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return result;
    }

    // Similarity is the overlap area of the requested and offered sizes over their combined area.
    public final void selectBestCompanionAd(AgreementAdSize adSize, VastEntity vastEntity, VideoAdCompanionAdEntity companionAd) {

        // Keeps on the entity the companion whose size best matches the request. A companion of
        // exactly the current one's width and height never replaces it; it only fills the current
        // one's missing image URL, HTML and iframe resources, but not its static resource.
        VideoAdCompanionAdEntity currentCompanionAd = vastEntity.getCurrentCompanionAd();

        int adwidth = adSize.getWidth();
        int adHeight = adSize.getHeight();
        // Null or non-numeric sizes throw NumberFormatException, here or for the current companion
        // below.
        int cawidth = Integer.parseInt(companionAd.getWidth());
        int caHeight = Integer.parseInt(companionAd.getHeight());


        int minWidth = Math.min(adwidth, cawidth);
        int minHeight = Math.min(adHeight, caHeight);

        // For a 320x250 request and a 300x250 companion, the overlap is 300*250 = 75000 and the
        // combined area is 80000 + 75000 - 75000 = 80000, a score of 75000/80000.
        long numerator = minWidth * minHeight;
        long denominator = adwidth * adHeight + cawidth * caHeight - numerator;

        // The first companion scored is taken without comparison.
        if (currentCompanionAd == null) {
            companionAd.setSimilar_numerator(numerator);
            companionAd.setSimilar_denominator(denominator);
            vastEntity.setCurrentCompanionAd(companionAd);
        } else {
            int curWidth = Integer.parseInt(currentCompanionAd.getWidth());
            int curHeight = Integer.parseInt(currentCompanionAd.getHeight());

            if (curWidth == cawidth && curHeight == caHeight) {

                if (currentCompanionAd.getImgUrl() == null) {
                    currentCompanionAd.setImgUrl(companionAd.getImgUrl());
                }

                if (currentCompanionAd.getHtmlResource() == null) {
                    currentCompanionAd.setHtmlResource(companionAd.getHtmlResource());
                }

                if (currentCompanionAd.getiFrameResource() == null) {
                    currentCompanionAd.setiFrameResource(companionAd.getiFrameResource());
                }
            } else if (currentCompanionAd.getSimilar_denominator() * numerator >
                    currentCompanionAd.getSimilar_numerator() * denominator
                    ||
                    currentCompanionAd.getSimilar_denominator() * numerator ==
                            currentCompanionAd.getSimilar_numerator() * denominator
            ) {
                // Scores are compared by cross-multiplying, with no division; the equality branch
                // lets a later companion replace an equally similar one. With the 300x250 current
                // (75000/80000) and a 320x480 candidate (80000/153600), 80000*80000 is less than
                // 75000*153600, so the current one stays.
                companionAd.setSimilar_numerator(numerator);
                companionAd.setSimilar_denominator(denominator);
                vastEntity.setCurrentCompanionAd(companionAd);
            }
        }
    }


    /**
     * Scores media files the same way as selectBestCompanionAd and uses no parser state. The first
     * file becomes current; a later one replaces it only with a strictly higher score or, on a
     * tie, a lower bitrate when both bitrates are set.
     */
    public static void selectBestMediaFile(AgreementAdSize requestAdSize, VastEntity vastEntity, VideoAdMediaFileEntity mediaFileEntity) {

        int adWidth = requestAdSize.getWidth();
        int adHeight = requestAdSize.getHeight();
        int cawidth = Integer.parseInt(mediaFileEntity.getWidth());
        int caHeight = Integer.parseInt(mediaFileEntity.getHeight());

        VideoAdMediaFileEntity currentMediaFile = vastEntity.getCurrentMediaFile();


        int minWidth = Math.min(adWidth, cawidth);
        int minHeight = Math.min(adHeight, caHeight);

        long numerator = minWidth * minHeight;
        // For a 1280x720 request, a 1920x1080 file scores 921600/2073600 and a 1280x720 file
        // scores 921600/921600, so the exact size wins.
        long denominator = adWidth * adHeight + cawidth * caHeight - numerator;

        if (currentMediaFile == null) {
            mediaFileEntity.setSimilar_numerator(numerator);
            mediaFileEntity.setSimilar_denominator(denominator);
            vastEntity.setCurrentMediaFile(mediaFileEntity);
        } else {

            Integer tmpBitrate = mediaFileEntity.getBitrate();
            // On equal similarity the lower bitrate wins
            if (currentMediaFile.getSimilar_denominator() * numerator >
                    currentMediaFile.getSimilar_numerator() * denominator
                    ||
                    (currentMediaFile.getSimilar_denominator() * numerator ==
                            currentMediaFile.getSimilar_numerator() * denominator
                            && tmpBitrate != null && currentMediaFile.getBitrate() != null
                            && (tmpBitrate < currentMediaFile.getBitrate()))
            ) {
                // Two 1280x720 files with bitrates 2000 and 1200 tie on score, so the 1200 one
                // replaces the other; if either bitrate is null, the earlier file stays.
                mediaFileEntity.setSimilar_numerator(numerator);
                mediaFileEntity.setSimilar_denominator(denominator);
                vastEntity.setCurrentMediaFile(mediaFileEntity);
            }
        }
    }

}
