package ixririo.com.gynae;

import Helper.SQLiteHandler;

import Model.WeekByWeek;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Every stored week: its number, its picture, how the mother is and how the baby is.
 */
public class WeekByWeekActivity extends ActionBarActivity {

    ListView list;
    SQLiteHandler db;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.Fade;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_week_by_week);
        context = this;
        db = new SQLiteHandler(this);
        setTitle("Week by Week");
        initializeControl();
    }

    protected void initializeControl() {
        list = (ListView) findViewById(R.id.list_weeks);
        list.setAdapter(new ArrayAdapter<WeekByWeek>(context, R.layout.list_item_week, db.getAllWeeks()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflated from the week row layout unless the list hands back a recycled row; the
                // texts and picture below overwrite everything it showed.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(context).inflate(R.layout.list_item_week, parent, false);
                WeekByWeek weekByWeek = getItem(position);
                ((TextView) view.findViewById(R.id.txt_week_no)).setText("Week " + weekByWeek.getWeek());
                ((TextView) view.findViewById(R.id.txt_hows_mom)).setText(weekByWeek.getHowsMom());
                ((TextView) view.findViewById(R.id.txt_hows_baby)).setText(weekByWeek.getHowsBaby());
                // An http URL until DownloadService has kept the picture locally
                String imagePath = weekByWeek.getImage();
                // Uri.fromFile turns a path like the one DownloadService stores into a file: Uri
                // that Picasso reads from disk.
                Uri uri = imagePath.contains("http://") ? Uri.parse(imagePath) : Uri.fromFile(new File(imagePath));
                // Picasso cancels an earlier request on the same ImageView, so a recycled row does
                // not end up with an older week's picture.
                Picasso.with(context).load(uri).placeholder(R.drawable.main_img).resize(200, 200)
                        .into((ImageView) view.findViewById(R.id.img_week));
                return view;
            }
        });
    }
}
