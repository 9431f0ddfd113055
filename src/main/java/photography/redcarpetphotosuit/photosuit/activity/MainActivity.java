/*
 * Home screen that starts the editing chain and lists the saved pictures. Camera and Gallery
 * launch external pickers, and onActivityResult turns either answer into a URI and opens
 * CutPasteActivity with Constant.position. onResume rebuilds files from the app_name folder each
 * time the screen shows. Rows in files and in the adapter match by index, so a delete removes the
 * same position from both.
 */
package photography.redcarpetphotosuit.photosuit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import photography.redcarpetphotosuit.photosuit.R;
import photography.redcarpetphotosuit.photosuit.utils.Constant;
import photography.redcarpetphotosuit.photosuit.utils.Path;

/**
 * Home screen: Camera, Gallery and More apps, and the grid of the pictures saved in the app_name
 * folder. A long press selects a picture, a tap selects while any is selected and opens it
 * otherwise, and Delete deletes the selected ones.
 */
public class MainActivity extends AppCompatActivity implements MainAdapter.ClickListener {
    /**
     * Request codes that onActivityResult tells apart; results for any other code are ignored.
     */
    public static final int CAMERA_CODE = 11;
    public static final int GALLARY_CODE = 12;
    private final ArrayList<Path> files = new ArrayList<>();
    private MainAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView grid = (RecyclerView) findViewById(R.id.grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MainAdapter(this, this);
        grid.setAdapter(adapter);

        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full picture into temp.jpg, so its result needs no data
                // intent; onActivityResult rebuilds the same URI from tempFile.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile()));
                startActivityForResult(intent, CAMERA_CODE);
            }
        });
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Accepts any image type; the picked item's URI comes back through data.getData().
                intent.setType("image/*");
                startActivityForResult(intent, GALLARY_CODE);
            }
        });
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MoreActivity.class));
            }
        });
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // highest index first, so the indices still to come stay valid
                for (int index : adapter.getSelectedIndices()) {
                    // Takes the path out of files, deletes that file, then drops the same row from
                    // the adapter; for example, with rows 1 and 4 selected, 4 goes first, and row
                    // 1 is still row 1 when its turn comes.
                    new File(files.remove(index).getPath()).delete();
                    adapter.removeAt(index);
                }
                // Empties the selection, so later taps open pictures again instead of toggling
                // them.
                adapter.clearSelected();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first stops each resume from adding the same files to the list again.
        files.clear();
        File[] saved = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
        // listFiles returns null when the folder is missing or cannot be read; files then stays
        // empty.
        if (saved != null) {
            for (File file : saved) {
                files.add(new Path(file.getAbsolutePath()));
            }
        }
        adapter.addAll(files);
    }

    private File tempFile() {
        return new File(Environment.getExternalStorageDirectory(), "temp.jpg");
    }

    @Override
    public void onClick(int index) {
        // While any picture is selected, a tap adds or removes it; only with none selected does a
        // tap open the picture.
        if (adapter.getSelectedCount() > 0) {
            adapter.toggleSelected(index);
        } else {
            startActivity(new Intent(this, EffectActivity.class).putExtra("img", files.get(index).getPath()));
        }
    }

    @Override
    public void onLongClick(int index) {
        adapter.toggleSelected(index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == CAMERA_CODE || requestCode == GALLARY_CODE)) {
            // The camera result carries no URI of its own, so the temp file is used; the gallery
            // returns the picked URI in data.
            Uri uri = requestCode == CAMERA_CODE ? Uri.fromFile(tempFile()) : data.getData();
            Intent intent = new Intent(this, CutPasteActivity.class);
            intent.putExtra("imageuri", uri.toString());
            // Constant.position is the frame the editor opens with; it travels as the position
            // extra through the cut-out and eraser screens.
            intent.putExtra("position", Constant.position);
            startActivity(intent);
        }
    }
}
