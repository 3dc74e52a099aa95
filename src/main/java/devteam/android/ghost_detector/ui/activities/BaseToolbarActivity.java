package devteam.android.ghost_detector.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public abstract class BaseToolbarActivity extends AppCompatActivity {


    int contentViewId;
    Toolbar toolbar;

    /**
     * Set content view resource for activity
     */
    public abstract int getContentView();


    /**
     * Create data binding for activity
     */
    public abstract void createBinding();

    /**
     * Set Toolbar to setSupportActionBar
     *
     * @return Toolbar for activity
     */
    public abstract Toolbar getToolbar();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before createBinding, which subclasses implement by inflating this id.
        this.contentViewId = getContentView();
        createBinding();
        // Runs after createBinding because every subclass returns its toolbar from the binding.
        setUpToolbar();
        onViewReady(savedInstanceState);
    }





    /**
     * Override this to set up views after binding and toolbar are ready
     */
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        // Do nothing
    }


    /**
     * Set up ToolBar with HomeButton
     */


    private void setUpToolbar()
    {
        toolbar = getToolbar();
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }



}
