/*
 * Reads every tip from the local database once and copies the titles, in order, into a string list
 * for a one-line platform row. It keeps the PDF list so that a clicked position maps back to its
 * path.
 */
package ixririo.com.gynae;

import Helper.SQLiteHandler;

import Model.PDF;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tips: a PDF title a row; a title opens its PDF in a viewer.
 */
public class EvOviaListActivity extends ActionBarActivity {

    ListView list;
    List<PDF> pdfList;
    SQLiteHandler db;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.Fade;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_ev_ovia_list);
        context = this;
        db = new SQLiteHandler(this);
        setTitle("Tips");
        initializeControl();
    }

    protected void initializeControl() {
        list = (ListView) findViewById(R.id.list_pdf);
        pdfList = db.getAllPdf();
        List<String> titles = new ArrayList<String>();
        // Copying in order keeps index i in the adapter and in pdfList on the same tip, which the
        // click handler depends on.
        for (int i = 0; i < pdfList.size(); i++) {
            titles.add(pdfList.get(i).getTitle());
        }
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The stored path is parsed as given into a Uri and sent with the PDF MIME type,
                // so the platform offers the apps that declare they view PDFs.
                intent.setDataAndType(Uri.parse(pdfList.get(position).getPath()), "application/pdf");
                startActivity(intent);
            }
        });
    }
}
