package im.crisp.client.external.data.message.content;

import androidx.annotation.NonNull;

import im.crisp.client.external.data.message.Message;

/**
 * Content class for {@link im.crisp.client.external.data.message.Message.Type#TEXT} message.
 */
public final class TextContent extends Content {

    /**
     * The message textual content to display.
     */
    @NonNull
    private final String text;

    /**
     * Stored as given, with no check for an empty text.
     */
    public TextContent(@NonNull String text) {
        this.text = text;
    }

    /**
     * @return The message textual content to display.
     */
    @NonNull
    public String getText() {
        return text;
    }

    /**
     * @return JSON-like string representation of a content model.
     */
    @NonNull
    @Override
    public String toString() {
        // The second element is the text in quotes. For example, hi gives "hi" after the type.
        return "[" + Message.Type.TEXT + ", \"" + text + "\"]";
    }

}
