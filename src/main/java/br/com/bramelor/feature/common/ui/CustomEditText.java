/*
 * Floating-label text field that reads an input mask and a "|"-separated list of field type names
 * from its XML attributes, installs a mask TextWatcher plus one validator per type, and applies
 * fixed colours and size. validate checks whitespace-normalised text and shows the first failing
 * message. reset, detachMask and attachMask remove and reinstall the watcher; attachMask adds
 * validators from items on top of any present, so it pairs with reset, which clears them.
 */
package br.com.bramelor.feature.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import app.format.Mask;
import app.core.common.ui.form.fields.FieldType;

import br.com.bramelor.R;

import widget.material.edittext.FloatingLabelEditText;
import widget.material.edittext.validation.FieldValidator;
import widget.material.edittext.validation.Validator;

public class CustomEditText extends FloatingLabelEditText {
    public TextWatcher maskWatcher;
    public String[] items;

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CustomEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Cleared first so only the types named in the attributes end up applied.
        clearValidators();
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        // Attribute 1 holds "|"-separated field type names, attribute 0 the input mask
        String validationData = attributes.getString(1);

        if (attributes.hasValue(0)) {
            String mask = attributes.getString(0);
            setMask(mask);
        }

        if (validationData != null && !validationData.isEmpty()) {
            // "A|B" becomes ["A","B"]; each piece must spell a FieldType constant exactly, or
            // valueOf throws IllegalArgumentException.
            items = validationData.split("\\|");
            addValidators(items);
        }

        setFloatingLabel(1);
        setUnderlineColor(ContextCompat.getColor(getContext(), R.color.underline));
        setPrimaryColor(ContextCompat.getColor(getContext(), R.color.underline));
        setFloatingLabelTextColor(ContextCompat.getColor(getContext(), R.color.floating_label_text_color));
        setTextSize(15);
        attributes.recycle();
    }

    public final void addValidators(String[] items) {
        for (String item : items) {
            FieldType type = FieldType.valueOf(item);
            addValidator(new FieldValidator(type.getTitle(getContext()), type.getValidator()));
        }
    }

    /**
     * Collapses runs of two or more whitespace characters to one space, then trims: "  a   b "
     * yields "a b".
     */
    public String getValue() {
        return this.getText()
                .toString()
                .replaceAll("\\s{2,}", " ")
                .trim();
    }

    @Override
    public boolean validate() {
        // With no validators the field counts as valid and any shown error is left as it is.
        if (getValidators() == null || getValidators().isEmpty()) {
            return true;
        }
        CharSequence value = getValue();
        boolean isEmpty = value.length() == 0;
        boolean isValid = true;

        for (Validator validator : getValidators()) {
            // Stops at the first failing validator and shows its message; isEmpty lets each
            // validator decide how to treat blank input.
            isValid = isValid && validator.isValid(value, isEmpty);

            if (!isValid) {
                setError(validator.getErrorMessage());
                break;
            }
        }

        // A previous error is cleared only once all validators pass.
        if (isValid) {
            setError(null);
        }

        postInvalidate();
        return isValid;
    }

    public void reset() {
        // The watcher is removed before clearing so the mask does not reformat the empty text; a
        // field without a mask keeps its text.
        if (maskWatcher != null) {
            removeTextChangedListener(maskWatcher);
            setText("");
        }
        clearValidators();
    }

    public void detachMask() {
        if (maskWatcher != null) {
            removeTextChangedListener(maskWatcher);
        }
    }

    public void setMask(String mask) {
        // The watcher is kept so detachMask, attachMask and reset can later remove and re-add the
        // same instance.
        maskWatcher = Mask.INSTANCE.insert(mask, this);
        addTextChangedListener(maskWatcher);
    }

    public void attachMask() {
        if (maskWatcher != null) {
            addTextChangedListener(maskWatcher);
        }

        if (items != null) {
            addValidators(items);
        }
    }
}
