/*
 * Recognises VAST XML and turns it into a VideoAd. isValid reads only the first two tags with a
 * pull parser. parse(byte[]) turns raw bytes into a candidate string, and parse(Object) hands that
 * string to parseVast. parseVast builds a DOM tree, walks Ad, InLine and Creatives, and fills the
 * ad and a separate AdEvents holder. Creatives are picked from Creatives' direct children by their
 * AdID attribute, so findByAttribute decides which creative feeds the video fields and which feed
 * the end card and content bar. Any exception while reading a required part makes parseVast return
 * null instead of a partly filled ad.
 */
package com.tormeren;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class VastParser implements CreativeParser {

    @Override
    public boolean isValid(@NonNull Object data) {
        // Raw bytes are not accepted here; they must first go through parse(byte[]), which yields
        // the String form this method checks.
        if (!(data instanceof String))
            return false;
        StringReader sReader = new StringReader((String) data);
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            // With namespace processing off, tag names are compared literally, so a prefixed root
            // such as v:VAST fails the require below and the data counts as invalid.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(sReader);
            // nextTag skips the XML declaration and whitespace; require throws when the root is
            // not VAST, and the catch turns that into false.
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "VAST");
            parser.nextTag();
            // Only a first child named Ad passes; for example a VAST root whose first child is
            // Error, or an empty VAST element whose next tag is its own end tag, returns false.
            if (parser.getName() == null || parser.getName().equals("Error") || !parser.getName().equals("Ad"))
                return false;
            // Nothing past the first child is checked, so a true result does not mean parseVast
            // will find every element it requires.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Nullable
    @Override
    public AdCreative parse(@NonNull Object data) {
        // A non-String argument throws ClassCastException, so callers are expected to check isValid
        // first.
        return parseVast((String) data);
    }

    @Nullable
    @Override
    public AdError parseError(@NonNull Object data) {
        // Always null: this parser never builds an error object from the data.
        return null;
    }

    @Nullable
    @Override
    public Object parse(@NonNull byte[] data) {
        return toVastString(data);
    }

    @Nullable
    public String toVastString(@NonNull byte[] bytes) {
        // Decodes with the platform default charset.
        String s = new String(bytes);
        // A plain substring test, so any text containing that marker anywhere is passed on
        // unchanged.
        if (s.contains("<VAST"))
            return s;
        else
            return null;
    }

    @Nullable
    public AdCreative parseVast(@NonNull String xml) {
        VideoAd ad = new VideoAd();
        ad.setType("VAST");

        try {
            // Impression and click URLs are gathered here and attached to the ad only at the end.
            AdEvents events = new AdEvents();

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            try {
                // Turns off resolution of external entities; parsers that reject these feature
                // names throw, and that is ignored so parsing still goes ahead.
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                // not every platform parser supports these features
            }
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(new ByteArrayInputStream(xml.getBytes()));

            // Merges adjacent text nodes, so item(0) on a text-bearing element returns its whole
            // text rather than a fragment.
            doc.getDocumentElement().normalize();

            NodeList nList = doc.getChildNodes();
            // Takes the document's first child as the VAST element; a comment or processing
            // instruction before the root makes this cast throw, and the whole parse returns null.
            Element vastElem = (Element)nList.item(0);
            // getElementsByTagName searches all descendants in document order, so item(0) is the
            // first Ad at any depth; a missing one gives null and the next call throws.
            NodeList nL = vastElem.getElementsByTagName("Ad");
            Element adElem = (Element)nL.item(0);
            nL = adElem.getElementsByTagName("InLine");
            Element inlineElem = (Element)nL.item(0);
            nL = inlineElem.getElementsByTagName("AdTitle");
            Element adTitleElem = (Element)nL.item(0);
            // AdTitle is required and must hold text; an empty element makes item(0) null and
            // fails the whole parse.
            String adTitle = adTitleElem.getChildNodes().item(0).getNodeValue();
            String description = "";
            // Description is optional: any failure leaves the empty default.
            try {
                nL = inlineElem.getElementsByTagName("Description");
                Element adDescriptionElem = (Element) nL.item(0);
                description = adDescriptionElem.getChildNodes().item(0).getNodeValue();
            } catch (Exception e) {}

            String advertiserName = null;
            nL = inlineElem.getElementsByTagName("Advertiser");
            Element adAdvertiserElem = (Element)nL.item(0);
            // The Advertiser element itself is required, but an empty one is accepted and leaves
            // the name null.
            if (adAdvertiserElem.getChildNodes().item(0) != null)
                advertiserName = adAdvertiserElem.getChildNodes().item(0).getNodeValue();
            nL = inlineElem.getElementsByTagName("Impression");
            Element impressions = (Element)nL.item(0);
            // Each child node of the first Impression element is added as a URL. After normalize,
            // a CDATA URL surrounded by whitespace yields three entries: whitespace, the URL, then
            // whitespace again.
            nL = impressions.getChildNodes();
            for (int i = 0; i < nL.getLength(); i++) {
                String impression = nL.item(i).getNodeValue();
                events.impressions.add(impression);
            }
            // Searched from the Ad element, not from InLine.
            nL = adElem.getElementsByTagName("Creatives");
            Element creativesElem = (Element)nL.item(0);

            String videoAdid = "video";
            // The creative whose AdID attribute is exactly "video" is required; without it this
            // returns null and the next line throws.
            Element videoAdCreativeElem = findByAttribute(creativesElem, "AdID", videoAdid);

            nL = videoAdCreativeElem.getElementsByTagName("Linear");
            Element videoLinearElem = (Element)nL.item(0);
            String skipOffset = null;
            // skipoffset is optional; without it the ad stays unskippable.
            if (videoLinearElem.getAttributes().getNamedItem("skipoffset") != null)
                skipOffset = videoLinearElem.getAttributes().getNamedItem("skipoffset").getNodeValue();
            nL = videoAdCreativeElem.getElementsByTagName("Duration");
            Element videoDurationElem = (Element)nL.item(0);
            // Duration is required and must contain text.
            String videoDuration = videoDurationElem.getChildNodes().item(0).getNodeValue();

            nL = videoAdCreativeElem.getElementsByTagName("AdParameters");
            Element advParamsElem = (Element)nL.item(0);
            try {
                // First tries AdParameters whose first child is an element wrapping the text. When
                // that child is a text or CDATA node, the cast throws, and the fallback reads the
                // text directly. If both fail, for example with no AdParameters at all or a config
                // that will not parse, the ad keeps no params.
                nL = advParamsElem.getChildNodes();
                Element advParamElem = (Element)nL.item(0);
                String params = advParamElem.getChildNodes().item(0).getNodeValue();
                AdConfig adConfig = new AdConfig(params);
                ad.setAdParams(adConfig);
            } catch (Exception e) {
                try {
                    String params = advParamsElem.getChildNodes().item(0).getNodeValue();
                    AdConfig adConfig = new AdConfig(params);
                    ad.setAdParams(adConfig);
                } catch (Exception e2) {}

            }

            nL = videoAdCreativeElem.getElementsByTagName("VideoClicks");
            Element videoClicksElem = (Element)nL.item(0);
            // In the DOM an element's own node value is null. So this is normally null, and the
            // next line reads the ClickThrough's first child instead. A missing ClickThrough
            // throws here and fails the parse.
            String videoClickThrough = videoClicksElem.getElementsByTagName("ClickThrough").item(0).getNodeValue();
            if (videoClickThrough == null && videoClicksElem.getElementsByTagName("ClickThrough").item(0).getFirstChild() != null)
                videoClickThrough = videoClicksElem.getElementsByTagName("ClickThrough").item(0).getFirstChild().getNodeValue();
            ad.setVideoClickThrough(videoClickThrough);

            nL = videoClicksElem.getElementsByTagName("ClickTracking");
            for (int i = 0; i < nL.getLength(); i++) {
                // Each ClickTracking must hold text; an empty one throws and fails the whole
                // parse, not just this entry.
                String clickTrackingUrl = nL.item(i).getChildNodes().item(0).getNodeValue();
                events.clickTrackings.add(clickTrackingUrl);
            }
            nL = videoClicksElem.getElementsByTagName("CustomClick");
            for (int i = 0; i < nL.getLength(); i++) {
                String customClickUrl = nL.item(i).getChildNodes().item(0).getNodeValue();
                events.customClicks.add(customClickUrl);
            }

            nL = videoAdCreativeElem.getElementsByTagName("MediaFiles");
            Element mediaFilesElem = (Element)nL.item(0);
            nL = mediaFilesElem.getElementsByTagName("MediaFile");

            // Only the first MediaFile is used; any others are ignored.
            Element mediaFileElem = (Element)nL.item(0);
            String media_web_url = mediaFileElem.getChildNodes().item(0).getNodeValue();
            NamedNodeMap attributeMap = mediaFileElem.getAttributes();
            // The delivery, type, width and height attributes are all required. A missing one
            // throws a NullPointerException, and a non-numeric width or height throws a
            // NumberFormatException; either fails the parse.
            String deliveryAttr = attributeMap.getNamedItem("delivery").getNodeValue();
            String mimeTypeAttr = attributeMap.getNamedItem("type").getNodeValue();
            int width = Integer.parseInt(attributeMap.getNamedItem("width").getNodeValue());
            int height = Integer.parseInt(attributeMap.getNamedItem("height").getNodeValue());

            // Companions are optional, but once found, any exception from parseCompanion is not
            // caught locally and discards the whole ad.
            Element endCardElem = findByAttribute(creativesElem, "AdID", "endcard");
            if (endCardElem != null)
                ad.setEndCard(parseCompanion(endCardElem));
            Element contentBarElem = findByAttribute(creativesElem, "AdID", "contentbar");
            if (contentBarElem != null)
                ad.setContentBar(parseCompanion(contentBarElem));

            long skipableOffset = 0;
            if (skipOffset != null)
                skipableOffset = TimeUtils.parseDuration(skipOffset);

            // Only a positive offset marks the ad skippable; an offset that parses to 0 leaves it
            // unskippable.
            if (skipableOffset > 0) {
                ad.setSkipable(true);
                ad.setSkipableOffset(skipableOffset);
            }

            ad.setDuration(TimeUtils.parseDuration(videoDuration));
            ad.setTitle(adTitle);
            ad.setDescription(description);
            ad.setAdvertiserName(advertiserName);

            ad.setVideoWebUrl(media_web_url);
            VideoParams params = new VideoParams(deliveryAttr, mimeTypeAttr, width, height);

            ad.setVideoParams(params);

            ad.setEvents(events);

        } catch (Exception e) {
            // A missing required element or a malformed value leaves no usable ad.
            return null;
        }

        return ad;
    }

    /**
     * Scans direct children only, not deeper descendants. Text and comment nodes have no attribute
     * map and are skipped. The first child whose attribute equals the value wins, and null means
     * no match.
     */
    private static Element findByAttribute(Element e, String attributeName, String attributeValueToLook) {
        NodeList adCreatives = e.getChildNodes();
        for (int a = 0; a < adCreatives.getLength(); a++) {
            Node creativeNode = adCreatives.item(a);
            NamedNodeMap attributeMap = creativeNode.getAttributes();
            if (attributeMap == null)
                continue;
            Node idAttr = attributeMap.getNamedItem(attributeName);
            if (idAttr != null && attributeValueToLook.equals(idAttr.getNodeValue()))
                return (Element) adCreatives.item(a);
        }
        return null;
    }

    /**
     * Requires a CompanionAds element with at least one Companion, and reads only the first
     * Companion; otherwise it throws. Each resource below is optional, but one that is present
     * with no child node throws.
     */
    private CompanionAd parseCompanion(Element root) {
        CompanionAd ad = new CompanionAd();

        NodeList nL = root.getElementsByTagName("CompanionAds");
        Element companionAdsElem = (Element)nL.item(0);
        nL = companionAdsElem.getElementsByTagName("Companion");
        Element companionElem = (Element)nL.item(0);

        Element elem = null;
        nL = companionElem.getElementsByTagName("HTMLResource");
        elem = (Element)nL.item(0);
        if (elem != null)
            ad.htmlResource = elem.getChildNodes().item(0).getNodeValue();
        nL = companionElem.getElementsByTagName("IFrameResource");
        elem = (Element)nL.item(0);
        if (elem != null)
            ad.iFrameResource = elem.getChildNodes().item(0).getNodeValue();
        nL = companionElem.getElementsByTagName("StaticResource");
        elem = (Element)nL.item(0);
        if (elem != null) {
            String staticResource;
            // When StaticResource has several children, the second is read. For whitespace, then
            // CDATA, then whitespace, item(1) is the CDATA URL, whereas item(0) would be the
            // whitespace.
            if (elem.getChildNodes().getLength() > 1)
                staticResource = elem.getChildNodes().item(1).getNodeValue();
            else
                staticResource = elem.getChildNodes().item(0).getNodeValue();
            ad.staticResource = staticResource;
        }
        nL = companionElem.getElementsByTagName("CompanionClickThrough");
        elem = (Element)nL.item(0);
        if (elem != null)
            ad.clickThrough = elem.getChildNodes().item(0).getNodeValue();
        nL = companionElem.getElementsByTagName("AltText");
        elem = (Element)nL.item(0);
        // Looks up the same element again; the result equals elem's first child value.
        if (elem != null)
            ad.altText = companionElem.getElementsByTagName("AltText").item(0).getChildNodes().item(0).getNodeValue();

        nL = companionElem.getElementsByTagName("TrackingEvents");
        elem = (Element)nL.item(0);
        if (elem != null) {
            nL = elem.getElementsByTagName("Tracking");
            for (int i = 0; i < nL.getLength(); i++) {
                elem = (Element)nL.item(i);
                // getTextContent joins all descendant text, so surrounding whitespace is kept
                // inside the URL.
                String tEventUrl = elem.getTextContent();
                ad.trackingEvents.add(tEventUrl);
            }
        }

        nL = companionElem.getElementsByTagName("CompanionClickTracking");
        for (int i = 0; i < nL.getLength(); i++) {
            // Taken from anywhere inside the Companion, not only from within TrackingEvents.
            String tEventUrl = nL.item(i).getTextContent();
            if (tEventUrl != null)
                ad.clickTracking.add(tEventUrl);
        }

        return ad;
    }

}
