/*
 * Lists the face folders passed in the "paths" extra in a vertical RecyclerView. The adapter also
 * gets the "premium" flag, which defaults to false, and a selection listener that holds this
 * activity.
 */
package melletix.neonlightwatch.neonsignwatchfaces.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapters.WatchFaceListAdapter;
import app.handlers.WatchFaceSelectListener;
import melletix.neonlightwatch.neonsignwatchfaces.R;
import androidx.appcompat.app.AppCompatActivity;

/** Every face of the current type; the chosen one goes back to the picker. */
public final class NeonSeeAllWatchFacesActivity extends AppCompatActivity {
    public List<String> watchFacePaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all);
        // A missing "paths" extra gives null, which is passed to the adapter as it is.
        watchFacePaths = getIntent().getStringArrayListExtra("paths");
        RecyclerView list = findViewById(R.id.faceList);
        list.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        list.setAdapter(new WatchFaceListAdapter(this, watchFacePaths, getIntent().getBooleanExtra("premium", false), new WatchFaceSelectListener(this)));
    }
}
