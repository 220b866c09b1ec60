package app.events2;

public final class TextResults {
}
