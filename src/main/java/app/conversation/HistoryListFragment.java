package app.conversation;

import a.b.h.a.k;
import a.b.h.g.n0;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Process;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertController;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.AppUtil;

import com.belvatix.pockettranslator.MainActivity;
import com.belvatix.pockettranslator.PermissionActivity;
import com.belvatix.pockettranslator.R;
import com.belvatix.pockettranslator.model.HistoryWord;

import app.history.HistoryAdapter;
import app.history.IconTextAdapter;

import d.a.a0;
import d.a.m;
import d.a.w;
import d.a.x;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Lists HistoryWord rows: all of them when listType is 1, otherwise only those with checked == 1.
 * The sort is chosen on a switch button and saved per list type.
 */
public class HistoryListFragment extends a.b.g.a.e_2 {
    public RecyclerView recyclerView;
    public x<HistoryWord> wordList;
    public m realm;
    public a0 sortDirection;
    public String sortKey;
    public String sortPrefKey;
    public String[] sortKeys;
    public int sortIndex;
    public int listType;

    public static HistoryListFragment newInstance(int param) {
        HistoryListFragment mF = new HistoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM", param);
        mF.k(bundle);
        return mF;
    }

    public HistoryListFragment() {
        realm = m.i();
        // Order matches the switch button positions. Index 1 ("spelling") sorts ascending and the
        // others sort descending.
        sortKeys = new String[]{"_id", "spelling", "refer_count"};
    }

    public HistoryAdapter adapter;
    public TextToSpeech tts;

    @Override
    public void b0() {
        this.H = true;
        Log.d("DJ", "notify all");
        adapter.b.a();
    }

    public static void onSettingsClicked(HistoryListFragment frag) {
        frag.showOptionsDialog();
    }

    public final boolean checkStoragePermission() {
        String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissionArray) {
            // The package name is passed only when the calling pid is this process; otherwise it
            // is null.
            int permissionCheck = a.b.b.i.i.a_2.a(this.e(), permission, Binder.getCallingPid(), Binder.getCallingUid(), (Binder.getCallingPid() == Process.myPid()) ? this.e().getPackageName() : null);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasStoragePermission(HistoryListFragment frag) {
        return frag.checkStoragePermission();
    }

    public final void showOptionsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.e());
        // Any listType other than 1 exports under the "favorites" prefix.
        if (listType == 1)
            setExportChoices(builder, "history");
        else
            setExportChoices(builder, "favorites");
        builder.setTitle(this.e().getString(R.string.options) + " /PocketTranslator/");
        builder.setIcon(R.drawable.ic_settings_black_24dp);
        builder.setNegativeButton(this.e().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history, container, false);

        // The host must be MainActivity, or this cast throws. The speech engine is shared with the
        // activity, not owned here.
        tts = ((MainActivity) this.e()).tts;

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.e(), LinearLayoutManager.VERTICAL, false));
        recyclerView.a(new n0(this.e(), 1));
        // The same query is built again in the sort listener below. Keep the two in sync so the
        // list keeps its filter after a re-sort.
        if (listType == 1) {
            w<HistoryWord> results = c.a.a.a.a_2.a(realm, realm, HistoryWord.class);
            results.a(sortKey, sortDirection);
            wordList = results.a();
        } else {
            w<HistoryWord> results = c.a.a.a.a_2.a(realm, realm, HistoryWord.class);
            results.a("checked", Integer.valueOf(1));
            results.a(sortKey, sortDirection);
            wordList = results.a();
        }
        // The third argument is true for every list except the full history.
        adapter = new HistoryAdapter(this.e(), wordList, (listType != 1), tts, realm);
        recyclerView.setAdapter(adapter);

        final SwitchMultiButton switchMultiButton = (SwitchMultiButton) view.findViewById(R.id.switchButton);
        switchMultiButton.a(sortIndex);
        switchMultiButton.a(new SwitchMultiButton.a_2() {
            @Override
            public void a(int position, String tabText) {
                sortKey = sortKeys[position];
                // Same rule as in b(), so a restored sort and a freshly picked one order rows
                // alike.
                sortDirection = position == 1 ? a0.ASCENDING : a0.DESCENDING;
                // Saved under sortPrefKey so that b() restores this position next time.
                AppUtil.putInt(e(), sortPrefKey, position);
                if (listType == 1) {
                    w<HistoryWord> results = c.a.a.a.a_2.a(realm, realm, HistoryWord.class);
                    results.a(sortKey, sortDirection);
                    wordList = results.a();
                } else {
                    w<HistoryWord> results = c.a.a.a.a_2.a(realm, realm, HistoryWord.class);
                    results.a("checked", Integer.valueOf(1));
                    results.a(sortKey, sortDirection);
                    wordList = results.a();
                }
                // The existing adapter gets the new results, so the RecyclerView keeps its
                // adapter.
                adapter.setResults(wordList);

            }
        });

        view.findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                k.a_2 ad = new k.a_2(e());
                String message = a(R.string.msg_deleteall);
                AlertController.b_2 params = ad.a_5;
                params.h = message;
                params.r = false;
                ad.b(a(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        realm.a();
                        w<HistoryWord> results = c.a.a.a.a_2.a(realm, realm, HistoryWord.class);
                        // Clearing removes only rows with checked == 0, on either list, so
                        // favorites are kept.
                        results.a("checked", Integer.valueOf(0));
                        results.a().a();
                        realm.d();
                        adapter.b.a();
                    }
                });
                ad.a(a(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                k alertDialog = ad.a();
                alertDialog.show();
            }
        });

        view.findViewById(R.id.btnSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSettingsClicked(HistoryListFragment.this);
            }
        });

        return view;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // With no arguments, listType stays 0 and sortPrefKey stays null when it is read below.
        if (this.h != null) {
            listType = this.h.getInt("PARAM");
            switch (listType) {
                case 1:
                    sortPrefKey = "SORT_ORDER_HISTORY";
                    break;
                case 2:
                    sortPrefKey = "SORT_ORDER_FAVOR";
                    break;
            }
        }

        // sortIndex indexes sortKeys, so the stored value must be 0 to 2.
        sortIndex = AppUtil.getInt(e(), sortPrefKey);
        sortKey = sortKeys[sortIndex];
        sortDirection = sortIndex == 1 ? a0.ASCENDING : a0.DESCENDING;
    }

    public final void setExportChoices(AlertDialog.Builder builder, String prefix) {
        String str = a(R.string.export_data_template);
        // Entry order must match the which cases below: 0 is Excel, 1 is text. The text label
        // replaces "%%" in the template.
        String[] entries = {AppUtil.fillTemplate(a(R.string.excel), str),
              str.replace("%%", a(R.string.txt))};

        builder.setAdapter(new IconTextAdapter(this.e(), entries),
              new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      switch (which) {
                          case 0:
                              // Without the permission, the permission screen opens and the export
                              // is dropped. The user has to choose it again.
                              if (checkStoragePermission() == false) {
                                  a(new Intent(e(), PermissionActivity.class), null);
                                  return;
                              }
                              AppUtil.makeExportFolder(e());
                              // Exports wordList as currently filtered and sorted.
                              AppUtil.exportWords(e(), wordList, prefix + ".xls", 0, false, listType == 1 ? "history" : "favorite");
                              break;

                          case 1:
                              if (checkStoragePermission() == false) {
                                  a(new Intent(e(), PermissionActivity.class), null);
                                  return;
                              }
                              AppUtil.makeExportFolder(e());
                              AppUtil.exportWords(e(), wordList, prefix + ".txt", 1, false, "");
                              break;
                      }
                  }

              });
    }
}
