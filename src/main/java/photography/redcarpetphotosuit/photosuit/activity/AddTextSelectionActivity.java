/*
 * Collects the settings for a text bubble and hands them back to the caller as an activity result.
 * onCreate binds the views and fills the font spinner from the asset folder listing. The Done menu
 * item reads each checked radio button by its position among the group's children, and maps the
 * colour position through COLORS.
 */
package photography.redcarpetphotosuit.photosuit.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.io.IOException;

import photography.redcarpetphotosuit.photosuit.R;

/**
 * Text for a bubble: the text, its colour, a font of assets/textfonts and the alignment (0 left,
 * 1 centre, 2 right). Done returns them as the extras "text", "color", "font" and "alignment".
 */
public class AddTextSelectionActivity extends AppCompatActivity {
    /**
     * Indexed by the position of the checked button in the colours group, so this order must match
     * the order of the buttons in the layout; for example, the second button gives black.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.BLUE};
    private EditText text;
    private RadioGroup colors, alignment;
    private Spinner fonts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_text);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        text = (EditText) findViewById(R.id.text);
        colors = (RadioGroup) findViewById(R.id.colors);
        alignment = (RadioGroup) findViewById(R.id.alignment);
        fonts = (Spinner) findViewById(R.id.fonts);
        try {
            // The listing holds bare file names, so Done rebuilds the font path as textfonts/ plus
            // the chosen name; if listing throws, the trace is printed and the spinner gets no
            // adapter.
            fonts.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getAssets().list("textfonts")));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private int checked(RadioGroup group) {
        // Turns the checked button's id into its child position; for example, the third button in
        // the group gives 2.
        return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.iv_apply) {
            Intent data = new Intent();
            data.putExtra("text", text.getText().toString());
            data.putExtra("color", COLORS[checked(colors)]);
            data.putExtra("font", "textfonts/" + fonts.getSelectedItem());
            data.putExtra("alignment", checked(alignment));
            // Leaving by Back instead of Done returns RESULT_CANCELED with no extras.
            setResult(RESULT_OK, data);
            finish();
        }
        return true;
    }
}
