package c.c.a.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Stand-in for the image picker library's screen: lists the images in the shared Pictures folder,
 * and returns the ticked ones as "selectedImages".
 */
public class PickerActivity extends Activity {

  public static final String EXTRA_LIMIT = "limit";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    String[] found = dir.list((folder, name) -> String.valueOf(URLConnection.guessContentTypeFromName(name)).startsWith("image/"));
    ArrayAdapter<String> names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
    if (found != null) names.addAll(found);
    names.sort(String::compareTo);
    ListView list = new ListView(this);
    // Only a limit of exactly 1 restricts the choice; 0 or any other value lets any number be
    // ticked, unlike the image picker library, which caps multiple selection at its limit.
    list.setChoiceMode(getIntent().getIntExtra(EXTRA_LIMIT, 0) == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
    list.setAdapter(names);
    Button done = new Button(this);
    done.setText(android.R.string.ok);
    done.setOnClickListener(view -> {
      ArrayList<Image> images = new ArrayList<>();
      SparseBooleanArray checked = list.getCheckedItemPositions();
      for (int i = 0; i < names.getCount(); i++) {
        if (checked.get(i)) images.add(new Image(new File(dir, names.getItem(i)).getPath()));
      }
      setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("selectedImages", images));
      finish();
    });
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    root.addView(done);
    setContentView(root);
  }
}
