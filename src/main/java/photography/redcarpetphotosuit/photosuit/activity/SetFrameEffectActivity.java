/*
 * An editing screen that stacks a frame image over a movable photo on a background inside
 * image_layout, and can lay text bubbles on top. One horizontal RecyclerView is reused as the
 * frame picker, the background picker and the font-size picker, and whether it is showing decides
 * what the back button does. The camera and gallery buttons start new picks, and their results are
 * forwarded to CutPasteActivity before this screen finishes. Saving captures image_layout as a PNG
 * and opens EffectActivity with its path, and Constant supplies both the starting photo and the
 * starting frame index.
 */
package photography.redcarpetphotosuit.photosuit.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import photography.redcarpetphotosuit.photosuit.Advertize.LoadAds;
import photography.redcarpetphotosuit.photosuit.R;
import photography.redcarpetphotosuit.photosuit.adapter.SuitRecyclerAdapter;
import photography.redcarpetphotosuit.photosuit.text.BubbleTextView;
import photography.redcarpetphotosuit.photosuit.text.FontSizePickerAdapter;
import photography.redcarpetphotosuit.photosuit.text.StickerView;
import photography.redcarpetphotosuit.photosuit.utils.Constant;
import photography.redcarpetphotosuit.photosuit.utils.Touch;

public class SetFrameEffectActivity extends AppCompatActivity implements SuitRecyclerAdapter.Click {

    /**
     * Set from the saved camera file or the gallery result, then sent to CutPasteActivity as the
     * "imageuri" string.
     */
    private Uri selectedImageUri;
    private ImageView top_image,bottom_image,background;
    private RecyclerView recyclerView;
    /**
     * Holds the decoded camera photo only while it is re-encoded to JPEG.
     */
    private Bitmap bitmap;
    private LinearLayout layout_camera,layout_gallary,layout_suit,layout_effect,layout_text;
    private RelativeLayout image_layout;

    private Menu menu;
    private Toolbar toolbar;
    /**
     * Text bubbles in the order they were added. Delete removes one from both this list and
     * image_layout, while bring-to-top reorders only this list.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    /**
     * The bubble that setFontSize acts on. It stays set after edit mode is cleared, so later size
     * picks still reach it.
     */
    private BubbleTextView mCurrentEditTextView;
    StickerView mCurrentView;
    /**
     * Index read from the launching intent and passed on unchanged to CutPasteActivity. The frame
     * shown at start comes from Constant.position instead.
     */
    int position=0;
    /**
     * Counts picks since the last full-screen ad. It runs 0 to 3 and then resets.
     */
    private int count=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setframeeffectactivity);
        init();
        click();
    }

    private void init() {
        position = getIntent().getIntExtra("position", 0);
        // Shared static photo, shown as the movable bottom layer. A null value leaves bottom_image
        // empty.
        Bitmap bmp = Constant.bitmap;

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Photo Suit");

        top_image = (ImageView)findViewById(R.id.top_image);
        bottom_image = (ImageView)findViewById(R.id.bottom_image);
        image_layout = (RelativeLayout)findViewById(R.id.image_layout);
        background = (ImageView)findViewById(R.id.background);

        recyclerView = (RecyclerView)findViewById(R.id.suit_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SetFrameEffectActivity.this,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // Starts hidden. The suit, effect and text-edit actions show it, and back hides it before
        // anything else.
        recyclerView.setVisibility(View.GONE);

        // Screen size in pixels is handed to the adapter through getWidth before the adapter is
        // attached.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        SuitRecyclerAdapter suitRecyclerAdapter = new SuitRecyclerAdapter(getApplicationContext(),SetFrameEffectActivity.this,true);

        suitRecyclerAdapter.getWidth(width,height);
        recyclerView.setAdapter(suitRecyclerAdapter);
        layout_camera = (LinearLayout)findViewById(R.id.layout_camera);
        layout_gallary = (LinearLayout)findViewById(R.id.layout_gallary);
        layout_suit = (LinearLayout)findViewById(R.id.layout_suit);
        layout_effect = (LinearLayout)findViewById(R.id.layout_effect);
        layout_text = (LinearLayout)findViewById(R.id.layout_text);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


// Any exception from the frame lookup, such as an out-of-range Constant.position, is swallowed and
// top_image keeps its layout default.
try {
    top_image.setImageResource(Constant.frame[Constant.position]);
}catch (Exception e){

}
        bottom_image.setImageBitmap(bmp);
        background.setBackgroundResource(R.drawable.background1);
        // Touch events on the bottom photo go to Touch. No listener is set on the frame or the
        // background here.
        bottom_image.setOnTouchListener(new Touch(getApplicationContext()));

    }

    /**
     * Captures everything drawn inside image_layout, including the frame, photo, background and
     * bubbles, so the layout must already be measured. The drawing cache is switched on only for
     * this capture.
     */
    public Bitmap getBitmap() {
        image_layout.setDrawingCacheEnabled(true);
        image_layout.buildDrawingCache(true);
        image_layout.buildDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(image_layout.getDrawingCache());
        image_layout.setDrawingCacheEnabled(false);
        return bmp;
    }



    private void click() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        layout_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera app is asked to write to temp.jpg at the external storage root, which
                // is the file onActivityResultdata searches for.
                Intent intent = new Intent(
                        android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), "temp.jpg")));
                startActivityForResult(intent, MainActivity.CAMERA_CODE);
            }
        });
        layout_gallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.putExtra("name","fadsfds");
                startActivityForResult(intent, MainActivity.GALLARY_CODE);
            }
        });

        // The adapter built with true sends picks to click() with isFrame true, which changes the
        // frame. The effect button uses false, which changes the background.
        layout_suit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuitRecyclerAdapter suitRecyclerAdapter = new SuitRecyclerAdapter(getApplicationContext(),SetFrameEffectActivity.this,true);
                recyclerView.setAdapter(suitRecyclerAdapter);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
        layout_effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the active bubble out of edit mode before the background list appears.
                setCurrentEditFalse(mCurrentEditTextView);
                SuitRecyclerAdapter suitRecyclerAdapter = new SuitRecyclerAdapter(getApplicationContext(),SetFrameEffectActivity.this,false);
                recyclerView.setAdapter(suitRecyclerAdapter);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
        layout_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentEditFalse(mCurrentEditTextView);
                // Request code 25 is matched in onActivityResult, which builds a bubble from the
                // returned text, color, font and alignment.
                Intent intent = new Intent(SetFrameEffectActivity.this, AddTextSelectionActivity.class);
                startActivityForResult(intent, 25);
            }
        });

    }
    /**
     * Back works in two steps: the first press hides the picker list, and only a press with the
     * list hidden asks about saving.
     */
    @Override
    public void onBackPressed() {
        if (recyclerView.getVisibility()==View.VISIBLE)
        {
            recyclerView.setVisibility(View.GONE);
        }
        else {
            showSaveDialog();
        }
    }
    /**
     * The buttons get null listeners and are rewired after show(), because getButton returns the
     * buttons only once the dialog is shown. Views that take over the buttons' clicks stop the
     * automatic dismissal, so each handler dismisses the dialog itself.
     */
    public void showSaveDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.app_name));
        dialogBuilder.setMessage("Save change before close app?");
        dialogBuilder.setPositiveButton("Save", null);
        dialogBuilder.setNegativeButton("Close",null);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPositiveButtonClicked(alertDialog);
            }
        });

        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeButtonClicked(alertDialog);
            }
        });
    }
    private void onPositiveButtonClicked(AlertDialog alertDialog) {

        // menu is assigned only in onCreateOptionsMenu. Item 0 of menu_done is the item whose
        // action view saveBitmap resets. Closing leaves the effect screen over the home screen.
        alertDialog.dismiss();
        saveBitmap(getBitmap(),menu.getItem(0));
        // Needs the static EraserActivity.activity to be non-null when Save is chosen.
        EraserActivity.activity.finish();
        finish();

    }
    private void onNegativeButtonClicked(AlertDialog alertDialog) {
        alertDialog.dismiss();
        finish();
    }
    /**
     * Does nothing when no bubble has been made current yet.
     */
    public void setFontSize(int size) {
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setFontSize(size);
        }
    }

    /**
     * Creates a bubble in edit mode, makes it current, and adds it to image_layout and mViews. It
     * is sized to top_image so it covers the frame area.
     */
    private void addBubble(String text, int textcolor, String font, int textalignment) {

        final BubbleTextView bubbleTextView = new BubbleTextView(this, -1, 0L);
        bubbleTextView.setImageResource(R.drawable.iv_text_background);
        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setText(text);
        mCurrentEditTextView.setFontColor(textcolor);
        mCurrentEditTextView.setFontFile(this.getApplicationContext(), font);
        mCurrentEditTextView.setalignment(textalignment);
        mCurrentEditTextView.setInEdit(true);
        bubbleTextView.setOperationListener(new BubbleTextView.OperationListener() {

            @Override
            public void onDeleteClick() {
                // Deleting has to remove the bubble from both the list and the layout, or the list
                // would keep a view that is no longer shown.
                SetFrameEffectActivity.this.mViews.remove(bubbleTextView);
                SetFrameEffectActivity.this.image_layout.removeView(bubbleTextView);
            }

            @Override
            public void onEdit(BubbleTextView bubbleTextView) {
                setCurrentEdit(bubbleTextView);
                // Reuses the picker list for font sizes from 14 to 48. A chosen size reaches the
                // current bubble through setFontSize.
                recyclerView.setAdapter(new FontSizePickerAdapter(SetFrameEffectActivity.this, new int[]{14, 18, 22, 28, 36, 48}));
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClick(BubbleTextView bubbleTextView) {
            }

            @Override
            public void onTop(BubbleTextView bubbleTextView) {
                // Moves the bubble to the end of mViews unless it is already last. For example,
                // [A, B, C] with A on top becomes [B, C, A].
                int position = SetFrameEffectActivity.this.mViews.indexOf(bubbleTextView);
                if (position != SetFrameEffectActivity.this.mViews.size() - 1) {
                    View view = SetFrameEffectActivity.this.mViews.remove(position);
                    SetFrameEffectActivity.this.mViews.add(SetFrameEffectActivity.this.mViews.size(), view);
                }
            }
        });
        // Bubble bounds match top_image's current measured size.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(top_image.getWidth(), top_image.getHeight());
        image_layout.addView(bubbleTextView, lp);
        mViews.add(bubbleTextView);
        setCurrentEdit(bubbleTextView);
    }

    /**
     * Takes every tracked view out of edit mode, then makes the given bubble current and editable.
     */
    private void setCurrentEdit(BubbleTextView bubbleTextView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setInEdit(true);
    }
    /**
     * Unlike setCurrentEdit, this keeps mCurrentEditTextView, so the bubble still receives size
     * changes while not in edit mode.
     */
    private void setCurrentEditFalse(BubbleTextView bubbleTextView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }

    }
    public void addText(String text, int textcolor, String font, int alignment) {
        addBubble(text, textcolor, font, alignment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == MainActivity.CAMERA_CODE) {

                onActivityResultdata(requestCode, data, true);


            } else if (requestCode == MainActivity.GALLARY_CODE) {

                onActivityResultdata(requestCode, data, false);

            } else if (requestCode == 2) {


                if (data != null) {
                    Intent intent=new Intent();
                    intent.putExtra("iseffect",true);
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }


            } else if (requestCode == 25) {
                if (data != null) {
                    addText(data.getStringExtra("text"), data.getIntExtra("color", 0), data.getStringExtra("font"), data.getIntExtra("alignment", 0));

                }

            }
        }


    }

    /**
     * Camera path: temp.jpg is re-encoded as JPEG at quality 85 into a folder named after
     * app_name, then CutPasteActivity opens with that file; if it can't be written, this screen
     * stays. Gallery path: the picked URI is forwarded as is. Both paths finish this screen.
     */
    public void onActivityResultdata(int requestCode, Intent data, boolean iscam)    // Result Data of Camera and Photo Select
    {
        if (iscam) {
            // Scans the storage root for temp.jpg. If listFiles fails or returns null, the
            // exception returns early and the screen stays.
            File f = null;
            try {
                f = new File(Environment.getExternalStorageDirectory().toString());
                for (File temp : f.listFiles()) {
                    if (temp.getName().equals("temp.jpg")) {
                        f = temp;
                        break;
                    }
                }
            } catch (Exception e) {
                return;
            }
            // continues with the storage directory itself when no temp.jpg was found
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // decodeFile returns null for an unreadable file, and the compress call below then
                // throws into a handler that returns.
                bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(),
                        opts);

                String storePath = Environment
                        .getExternalStorageDirectory()
                        + File.separator
                        + getString(R.string.app_name);
                File dest = new File(Environment
                        .getExternalStorageDirectory()
                        + File.separator
                        + getString(R.string.app_name));

                File outFiles;

                if (!dest.exists()) {
                    dest.mkdir();

                }

                // The source file is deleted after decoding and before the copy is written, so a
                // failed write leaves no temp file.
                f.delete();

                outFiles = new File(storePath, String.valueOf(System.currentTimeMillis()) + ".jpg");

                OutputStream outFile = null;
                try {

                    outFile = new FileOutputStream(outFiles);

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85,
                            outFile);

                    Uri uri = Uri.fromFile(outFiles);
                    sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    outFile.flush();
                    outFile.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    // Closes the stream a second time. A repeated close on FileOutputStream has no
                    // effect, and errors from it are ignored.
                    if (outFile != null) try { outFile.close(); } catch (IOException e) {}
                }


                selectedImageUri = Uri.fromFile(outFiles);

                Intent intent=new Intent(this,CutPasteActivity.class);
                intent.putExtra("imageuri",selectedImageUri.toString());
                intent.putExtra("position",position);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                // A null intent gives a null URI, so toString throws into the empty catch and the
                // screen stays open.
                selectedImageUri = data == null ? null : data.getData();
                Intent intent=new Intent(this,CutPasteActivity.class);
                intent.putExtra("imageuri",selectedImageUri.toString());
                intent.putExtra("position",position);
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        // Kept so the save dialog can pass item 0 to saveBitmap for its spinner.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item shows a ProgressBar in place of its icon until saveBitmap clears it. The
        // method returns true for every item.
        if (item.getItemId()==R.id.iv_apply){

            item.setActionView(new ProgressBar(this));
            saveBitmap(getBitmap(),item);
        }
        return true;
    }
    /**
     * Writes the snapshot as a PNG named by milliseconds into the app_name folder. The 0 quality
     * has no effect because PNG ignores it. The path is passed to EffectActivity as "img". On
     * IOException nothing opens, the spinner is cleared and a message says so.
     */
    private void saveBitmap(Bitmap bmp, final MenuItem menuItem) {
        try {

            File makedirectory = new File(Environment
                    .getExternalStorageDirectory() + "/" + getString(R.string.app_name));
            if (!makedirectory.exists()) {
                makedirectory.mkdir();
            }
            File storageDir = new File(Environment
                    .getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + System.currentTimeMillis() + ".png");
            String path = storageDir.toString();
            OutputStream out = new FileOutputStream(path);
            bmp.compress(Bitmap.CompressFormat.PNG, 0, out);
            out.close();
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(storageDir);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);

            Intent intent=new Intent(this,EffectActivity.class);
            intent.putExtra("img",path);
            startActivityForResult(intent,20);

            // The spinner is cleared 500 ms after EffectActivity is started. Request code 20 has
            // no branch in onActivityResult.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    menuItem.setActionView(null);
                }
            },500);

        } catch (IOException e){
            menuItem.setActionView(null);
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void click(final int position, final boolean isFrame) {
        // Every fourth pick shows an ad. Calls one to three raise count to 3, and the fourth call
        // shows the ad and resets count to 0.
        if (count == 3) {
            ads();
            count = 0;
        } else {
            count++;
        }

        // position indexes Constant.frame when isFrame is true and Constant.background otherwise,
        // so it must be in range for the array that isFrame selects.
        if (isFrame){
            top_image.setImageResource(Constant.frame[position]);
        }
        else {
            background.setBackgroundResource(Constant.background[position]);
        }
    }
    /**
     * Each call builds a new LoadAds for this activity and asks it for a full-screen ad.
     */
    public void ads() {
        LoadAds loadAds = new LoadAds(this);
        loadAds.LoadFullScreenAdd();
    }

}
