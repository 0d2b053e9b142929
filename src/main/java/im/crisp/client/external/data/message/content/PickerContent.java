package im.crisp.client.external.data.message.content;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.external.data.message.Message;

import java.util.List;

/**
 * Content class for {@link im.crisp.client.external.data.message.Message.Type#PICKER} message.
 */
public final class PickerContent extends Content {

    /**
     * Picker message choice class. Built using {@link Choice.Builder}.
     * {@link #value} and {@link #label} are required fields.
     */
    public static final class Choice {

        /**
         * An action model class that handles a choice selection.
         */
        public static final class Action {

            /**
             * The JSON key comes from the annotation, not the field name. Renaming the field keeps
             * the format, but changing the string does not.
             */
            @SerializedName("type")
            @NonNull
            private final Type type;
            @SerializedName("target")
            @NonNull
            private final String target;

            /**
             * No null check is made here. The annotations only document the contract.
             */
            public Action(@NonNull Type type, @NonNull String target) {
                this.type = type;
                this.target = target;
            }

            /**
             * @return The action target.
             */
            @NonNull
            public String getTarget() {
                return target;
            }

            /**
             * @return The action type.
             */
            @NonNull
            public Type getType() {
                return type;
            }

            /**
             * @return String representation of an action.
             */
            @Override
            @NonNull
            public String toString() {
                // This is meant for logging. An enum's toString() is its constant name, so this
                // prints FRAME or LINK, not the serialized "frame" or "link".
                return ("{type: \"" + type + "\", target: \"" + target + "\"}");
            }

            /**
             * The action type: a frame target or a link.
             */
            public enum Type {
                @SerializedName("frame")
                /**
                 * Action to open a frame.
                 */
                FRAME,
                @SerializedName("link")
                /**
                 * Action to open a link.
                 */
                LINK
            }
        }

        /**
         * Choices builder.
         * See {@link Choice} for details.
         */
        public final static class Builder {

            @NonNull
            private final String value;
            @NonNull
            private final String label;
            /**
             * Without setSelected() this stays false. Icon and action stay null unless set.
             */
            private boolean selected;
            @Nullable
            private String icon;
            @Nullable
            private Action action;

            /**
             * @param value {@link Choice#value}. Required.
             * @param label {@link Choice#label}. Required.
             */
            public Builder(@NonNull String value, @NonNull String label) {
                // Both values are stored as given. Empty strings are accepted.
                this.value = value;
                this.label = label;
            }

            /**
             * @param action Picker message choice action. See {@link Choice#action} for details.
             * @return This builder.
             */
            @NonNull
            public Builder setAction(@Nullable Action action) {
                this.action = action;
                return this;
            }

            /**
             * @param icon Picker message choice icon name. See {@link Choice#icon} for details.
             * @return This builder.
             */
            @NonNull
            public Builder setIcon(@Nullable String icon) {
                this.icon = icon;
                return this;
            }

            /**
             * @param selected Picker message choice selection state.
             *                 See {@link Choice#selected} for details.
             * @return This builder.
             */
            @NonNull
            public Builder setSelected(boolean selected) {
                this.selected = selected;
                return this;
            }

            /**
             * @return Built instance of {@link Choice}.
             */
            @NonNull
            public Choice build() {
                // Each call copies the builder's current state into a new Choice. Later setter
                // calls on the same builder do not change choices already built, but the Action
                // reference is shared.
                return new Choice(this);
            }

        }

        /**
         * Value sent when the choice is selected. Required.
         */
        @SerializedName("value")
        @NonNull
        private final String value;

        /**
         * Label displayed to the user. Required.
         */
        @SerializedName("label")
        @NonNull
        private final String label;

        /**
         * Whether or not this choice is selected.
         */
        @SerializedName("selected")
        private boolean selected;

        /**
         * Icon name. Optional; an empty name is treated as no icon.
         */
        @SerializedName("icon")
        @Nullable
        private final String icon;

        /**
         * An action model that handles the choice selection. Optional.
         */
        @SerializedName("action")
        @Nullable
        private final Action action;

        /**
         * Only build() calls this. Gson finds no no-argument constructor, so it fills the fields
         * without running this, and builder defaults never apply to deserialized instances.
         */
        private Choice(@NonNull Builder builder) {
            value = builder.value;
            label = builder.label;
            selected = builder.selected;
            icon = builder.icon;
            action = builder.action;
        }

        /**
         * Picker message choice action. See {@link #action} for details.
         */
        @Nullable
        public Action getAction() {
            return action;
        }

        /**
         * Picker message choice icon name. See {@link #icon} for details.
         */
        @Nullable
        public String getIcon() {
            // An empty icon name is folded into null so callers need one check. For example, ""
            // gives null and "star" gives "star". toString() still prints the raw field.
            return ((icon == null || icon.isEmpty()) ? null : icon);
        }

        /**
         * Picker message choice label. See {@link #label} for details.
         */
        @NonNull
        public String getLabel() {
            return label;
        }

        /**
         * Picker message choice value. See {@link #value} for details.
         */
        @NonNull
        public String getValue() {
            return value;
        }

        /**
         * Picker message choice selection state. See {@link #selected} for details.
         */
        public boolean isSelected() {
            return selected;
        }

        /**
         * @return JSON-like string representation of a choice.
         */
        @Override
        @NonNull
        public String toString() {
            return (
                "{" +
                    "value: \"" + value + "\", " +
                    "label: \"" + label + "\", " +
                    "selected: " + selected +
                    (icon == null ? "" : (", icon: \"" + icon + '"')) +
                    (action == null ? "" : (", action: " + action)) +
                '}'
            );
        }
    }

    /**
     * Picker choices.
     */
    @SerializedName("choices")
    @NonNull
    private final List<Choice> choices;
    /**
     * Picker field identifier.
     */
    @SerializedName("id")
    @NonNull
    private final String id;
    /**
     * Picker text.
     */
    @SerializedName("text")
    @NonNull
    private final String text;
    /**
     * Whether or not this field is required to be replied to.
     */
    @SerializedName("required")
    private final boolean required;

    /**
     * The choices list is kept as passed, not copied, and getChoices() hands out the same list.
     * Changes the caller makes to it after build() show up in this content.
     */
    private PickerContent(@NonNull final Builder builder) {
        id = builder.id;
        text = builder.text;
        choices = builder.choices;
        required = builder.required;
    }

    /**
     * Picker message choices. See {@link PickerContent#choices} for details.
     */
    @NonNull
    public List<Choice> getChoices() {
        return choices;
    }

    /**
     * Picker message identifier. See {@link PickerContent#id} for details.
     */
    @NonNull
    public String getId() {
        return id;
    }

    /**
     * Picker message text. See {@link PickerContent#text} for details.
     */
    @NonNull
    public String getText() {
        return text;
    }

    /**
     * Whether or not picker has been marked as required. See {@link PickerContent#required} for details.
     */
    public boolean isRequired() {
        return required;
    }

    /**
     * @return JSON-like string representation of a content model.
     */
    @NonNull
    @Override
    public String toString() {
        // Choices render through List.toString(), which calls Choice.toString() on each one. For
        // example: choices: [{value: "a", label: "A", selected: false}].
        return (
            "[" +
            Message.Type.PICKER +
            ", {" +
                "id: \"" + id + "\", " +
                "text: \"" + text + "\", " +
                "choices: " + choices + ", " +
                "required: " + required +
            "}]"
        );
    }

    /**
     * Picker message <strong>content</strong> builder.
     * "id", "text" and "choices" are required.
     */
    public final static class Builder {

        @NonNull
        private final String id;
        @NonNull
        private final String text;
        @NonNull
        private final List<Choice> choices;
        /**
         * Defaults to false when setRequired() is never called.
         */
        private boolean required;

        /**
         * @param id      A unique field identifier. Required.
         * @param text    A text or description for your picker content. Required.
         * @param choices Picker message choices. See {@link PickerContent#choices} for details.
         */
        public Builder(@NonNull String id, @NonNull String text, @NonNull List<Choice> choices) {
            this.id = id;
            this.text = text;
            // An empty list is accepted. The list is stored as given and passed on to the built
            // content.
            this.choices = choices;
        }

        /**
         * @param required Whether or not this field is required to be replied to.
         * @return This builder.
         */
        @NonNull
        public Builder setRequired(boolean required) {
            this.required = required;
            return this;
        }

        /**
         * @return Built instance of {@link PickerContent}.
         */
        @NonNull
        public PickerContent build() {
            return new PickerContent(this);
        }

    }

}
