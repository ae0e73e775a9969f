/*
 * Builds a multi-choice list from a snapshot of the shelf adapter's books, lets the user tick
 * rows, and deletes the ticked books by gid. onCreate copies the books and builds the titles in
 * the same order, so a list position is always an index into books; every later step relies on
 * that. The row click listener and the select-all button both end in updateButtons, which keeps
 * the button label and the delete button's enabled state in line with the checked count.
 * deleteChecked removes each ticked book through NovelBookDataManager, posts a ShelfRefreshEvent,
 * then finishes the screen.
 */
package com.baidu.searchbox.discovery.novel.shelf;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import gk.AdStatsReporter;
import mf.ShelfBookItem;
import nm.ShelfAdapter;
import of.NovelBookDataManager;
import res.ResourceUtil;
import sf.ShelfManager;
import titlebar.ActionBarHolder;
import yh.ShelfRefreshEvent;

/**
 * Edits the shelf the shelf page showed (ShelfManager.editAdapter): its books are ticked (the one
 * of extra default_select_gid from the start) and the ticked ones taken off the shelf. The list
 * opens at the row the shelf showed first (first_visible_view_pos, _top).
 */
public class NovelShelfEditActivity extends Activity {

    /**
     * Snapshot of the edit adapter's books, taken once in onCreate; index i is list row i.
     */
    private final List<ShelfBookItem> books = new ArrayList<>();
    private ListView list;
    private Button selectAll;
    private Button delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_shelf_edit);
        ActionBarHolder titleBar = new ActionBarHolder(this);
        titleBar.setTitle(getString(R.string.novel_shelf_pop_menu_edit));
        titleBar.actionBar.getBackView().setCompoundDrawablesWithIntrinsicBounds(
                ResourceUtil.getDrawable(R.drawable.common_tool_bar_item_back_normal), null, null, null);
        ((LinearLayout) findViewById(R.id.novel_shelf_edit_root)).addView(titleBar.actionBar, 0);

        // With no edit adapter set, the list stays empty, and updateButtons then shows select-all
        // and disables delete.
        ShelfAdapter adapter = ShelfManager.getInstance().editAdapter;
        if (adapter != null) {
            books.addAll(adapter.getBookItems());
        }
        List<String> titles = new ArrayList<>();
        // -1 when the extra is missing, so a row is then ticked only if its book's gid equals -1.
        long defaultGid = getIntent().getLongExtra("default_select_gid", -1L);
        for (ShelfBookItem book : books) {
            titles.add(book.title);
        }
        list = findViewById(R.id.novel_shelf_edit_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        for (int i = 0; i < books.size(); i++) {
            // Every row is set explicitly, so only matching rows end up ticked: a default gid of
            // 42 ticks just the book whose gid is 42.
            list.setItemChecked(i, books.get(i).gid == defaultGid);
        }
        // Both extras default to 0, which opens the list at its top.
        list.setSelectionFromTop(getIntent().getIntExtra("first_visible_view_pos", 0),
                getIntent().getIntExtra("first_visible_view_top", 0));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                updateButtons();
            }
        });

        selectAll = findViewById(R.id.novel_shelf_edit_select_all);
        delete = findViewById(R.id.novel_shelf_edit_delete);
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: when every row is ticked (3 of 3), all rows are unticked; otherwise (2
                // of 3), all rows are ticked.
                boolean all = list.getCheckedItemCount() == books.size();
                for (int i = 0; i < books.size(); i++) {
                    list.setItemChecked(i, !all);
                }
                updateButtons();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });
        updateButtons();
    }

    private void updateButtons() {
        // The isEmpty check keeps an empty list from counting as all ticked, since 0 would equal
        // 0.
        boolean all = !books.isEmpty() && list.getCheckedItemCount() == books.size();
        selectAll.setText(all ? R.string.novel_shelf_edit_select_none : R.string.novel_shelf_edit_select_all);
        delete.setEnabled(list.getCheckedItemCount() > 0);
    }

    /** Takes the ticked books off the shelf; the shelf pages reload. */
    private void deleteChecked() {
        SparseBooleanArray checked = list.getCheckedItemPositions();
        // Walks books by index, which matches the list positions because titles was built in the
        // same order.
        for (int i = 0; i < books.size(); i++) {
            if (checked.get(i)) {
                NovelBookDataManager.getInstance().deleteBook(books.get(i).gid);
            }
        }
        // Posted only after every ticked book has been deleted, so the reload sees all the
        // removals.
        AdStatsReporter.post(new ShelfRefreshEvent());
        finish();
    }
}
