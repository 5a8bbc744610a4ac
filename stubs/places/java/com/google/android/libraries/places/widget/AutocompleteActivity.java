// Stand-in for the Google Places SDK (com.google.android.libraries.places), written for this
// project's callers.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.libraries.places.api.Places;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The autocomplete screen: a text field (android.R.id.edit) and a select button
 * (android.R.id.button1). The typed text becomes the place, as its name and address; its id is
 * derived from the text. Only the fields the intent asks for are answered. Back cancels; without
 * Places.initialize the screen answers RESULT_ERROR.
 */
public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    private EditText editQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Places.isInitialized()) {
            setResult(RESULT_ERROR);
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        editQuery = new EditText(this);
        editQuery.setId(android.R.id.edit);
        editQuery.setSingleLine(true);
        editQuery.setHint(getIntent().hasExtra(Autocomplete.EXTRA_TYPE_FILTER) ? "Search for a city" : "Search");
        layout.addView(editQuery, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button buttonSelect = new Button(this);
        buttonSelect.setId(android.R.id.button1);
        buttonSelect.setText("Select");
        buttonSelect.setOnClickListener(v -> selectPlace());
        layout.addView(buttonSelect, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
    }

    private void selectPlace() {
        String text = editQuery.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            editQuery.setError("Type a place");
            return;
        }
        List<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
        Intent data = new Intent();
        if (fields != null && fields.contains("ID")) {
            data.putExtra(Autocomplete.EXTRA_PLACE_ID, UUID.nameUUIDFromBytes(
                    text.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8)).toString());
        }
        if (fields != null && fields.contains("NAME")) {
            data.putExtra(Autocomplete.EXTRA_PLACE_NAME, text);
        }
        if (fields != null && fields.contains("ADDRESS")) {
            data.putExtra(Autocomplete.EXTRA_PLACE_ADDRESS, text);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
