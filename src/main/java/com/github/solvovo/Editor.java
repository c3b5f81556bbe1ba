/*
 * Builds an image editor screen entirely in code: a PhotoEditorView showing the source file above
 * a horizontally scrolling row of buttons, each bound to one PhotoEditor action. The source and
 * output paths come from the intent that start() builds. Saving writes the edit as JPEG to the
 * output path on PhotoEditor's own callback; only success sets RESULT_OK and closes the screen, so
 * the caller learns of a new file through onActivityResult. Back never closes directly but asks
 * whether to save, discard or stay.
 */
package com.github.solvovo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.raldevel.procamplus.R;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoFilter;
import ja.burhanrashid52.photoeditor.SaveSettings;

/** The editing screen: the picture with six tools, saved as JPEG to the output path. */
public class Editor extends AppCompatActivity {

  /**
   * The caller checks this code in onActivityResult to tell the editor's result from others.
   */
  public static final int REQUEST_CODE = 1230;
  public static final String EXTRA_SOURCE = "source";
  public static final String EXTRA_OUTPUT = "output";

  /**
   * Shared by every tool button and by save(), so it must be built in onCreate before any button
   * can be pressed.
   */
  public PhotoEditor photoEditor;
  /**
   * Pre-incremented before use, so the first tap applies filters[1], not filters[0]; with n
   * filters the taps cycle 1, 2, …, n-1, 0, 1, ….
   */
  public int filterIndex;

  /** Opens the editor on source, for a result; the edited picture is written to output. */
  public static void start(Activity activity, String source, String output) {
    activity.startActivityForResult(new Intent(activity, Editor.class)
        .putExtra(EXTRA_SOURCE, source).putExtra(EXTRA_OUTPUT, output), REQUEST_CODE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PhotoEditorView editorView = new PhotoEditorView(this);
    // The source is decoded once at full size straight from the path given in the intent.
    editorView.getSource().setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_SOURCE)));
    photoEditor = new PhotoEditor.Builder(this, editorView).build();
    // Emoji come from a string array resource; the same array feeds both the list dialog and the
    // addEmoji call, so the index maps back exactly.
    String[] emoji = getResources().getStringArray(R.array.emoji);
    PhotoFilter[] filters = PhotoFilter.values();
    LinearLayout tools = new LinearLayout(this);
    // Buttons appear left to right in the order of these addTool calls, and callers that find a
    // tool by index depend on that order; brush is first.
    addTool(tools, R$string.label_brush, () -> photoEditor.setBrushDrawingMode(true));
    addTool(tools, R$string.label_eraser, () -> photoEditor.brushEraser());
    addTool(tools, R$string.label_text, this::askText);
    addTool(tools, R$string.label_filter, () -> photoEditor.setFilterEffect(filters[++filterIndex % filters.length]));
    addTool(tools, R$string.label_emoji, () -> new AlertDialog.Builder(this)
        .setItems(emoji, (dialog, which) -> photoEditor.addEmoji(emoji[which])).show());
    // The sticker bitmap is decoded anew on each tap, so every tap adds its own copy.
    addTool(tools, R$string.label_sticker, () -> photoEditor.addImage(BitmapFactory.decodeResource(getResources(), R.drawable.sticker)));
    // Save reuses the back dialog's save label.
    addTool(tools, R$string.save_image_save, this::save);
    HorizontalScrollView toolBar = new HorizontalScrollView(this);
    toolBar.addView(tools);
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    // Height 0 with weight 1 lets the editor take all height the tool bar leaves over.
    root.addView(editorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    root.addView(toolBar);
    setContentView(root);
  }

  public void addTool(LinearLayout tools, int label, Runnable action) {
    Button button = new Button(this);
    button.setText(label);
    // The action runs on the main thread at click time.
    button.setOnClickListener(view -> action.run());
    tools.addView(button);
  }

  /**
   * Asks for a line of text and adds it in red; it is added only when OK is pressed, and an empty
   * string is passed through as is.
   */
  public void askText() {
    EditText input = new EditText(this);
    new AlertDialog.Builder(this).setTitle(R$string.label_text).setView(input)
        .setPositiveButton(android.R.string.ok, (dialog, which) -> photoEditor.addText(input.getText().toString(), Color.RED))
        .show();
  }

  public void save() {
    // Not cancelable, so the user cannot act while saving; each of the two callbacks dismisses it.
    AlertDialog progress = new AlertDialog.Builder(this).setMessage(R$string.save_process).setCancelable(false).show();
    SaveSettings settings = new SaveSettings.Builder().setCompressFormat(Bitmap.CompressFormat.JPEG).build();
    // The output path comes from the intent; EXTRA_SOURCE is not overwritten unless the caller
    // passed the same path for both.
    photoEditor.saveAsFile(getIntent().getStringExtra(EXTRA_OUTPUT), settings, new PhotoEditor.OnSaveListener() {
      @Override
      public void onSuccess(String imagePath) {
        progress.dismiss();
        Toast.makeText(Editor.this, R$string.save_success_tip, Toast.LENGTH_SHORT).show();
        // The result is set before finish so the caller receives RESULT_OK; recording the new file
        // is left to the caller.
        setResult(RESULT_OK);
        finish();
      }

      @Override
      public void onFailure(Exception exception) {
        progress.dismiss();
        // On failure the screen stays open with the edit intact, so saving can be tried again.
        Toast.makeText(Editor.this, R$string.save_err_tip, Toast.LENGTH_SHORT).show();
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Save goes through save(), so the screen closes only after a successful write; discard closes
    // without writing; the null neutral listener just dismisses the dialog.
    new AlertDialog.Builder(this).setMessage(R$string.save_image_tip)
        .setPositiveButton(R$string.save_image_save, (dialog, which) -> save())
        .setNegativeButton(R$string.save_image_discard, (dialog, which) -> finish())
        .setNeutralButton(R$string.save_image_cancel, null)
        .show();
  }
}
