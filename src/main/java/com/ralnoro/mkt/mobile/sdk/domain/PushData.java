/*
 * Mirrors the message's JSON with public fields and no accessors, so callers read and write them
 * directly; the nested classes describe the content, the fonts, the backgrounds and the buttons.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * An in-app or push message of the marketing SDK as it arrives in JSON: its template, content,
 * look and actions.
 */
public class PushData {

    public String template;
    public String creativeId;
    public String taskId;
    public String eventId;
    public String dismissEvent;
    public boolean constrainWidths;
    public Content content;
    public Action[] actions;

    public static class Content {
        public String title;
        public String body;
        public String graphic;
        public Font titleFont;
        public Font bodyFont;
        public Background background;
        public Background graphicBorder;
    }

    public static class Font {
        public String color;
        public float size;
        public String style;
    }

    public static class Background {
        public String color;
        public boolean border;
        public String borderColor;
    }

    /**
     * Each action pairs a button label with a link and an event to send, and styles itself with
     * the same Font and Background classes as the content.
     */
    public static class Action {
        public String label;
        public String link;
        public String event;
        public int cornerRadius;
        public Font font;
        public Background background;
    }
}
