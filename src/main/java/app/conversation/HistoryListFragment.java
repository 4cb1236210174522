/*
 * Shows the saved word list in one of two modes, picked by the "PARAM" argument: 1 lists every
 * HistoryWord, and 2 also passes the pair checked = 1 to the lookup. onCreate must run first,
 * because it turns that argument into listType and the stored sort position into sortKey and
 * sortDirection, which onCreateView needs to build wordList and the HistoryAdapter. The sort
 * switch rebuilds wordList, saves its position and hands the new list to the adapter, so the rows
 * on screen and any later export share one order. Two buttons open a confirmation dialog for
 * clearing and an options dialog that exports wordList as .xls or .txt after a storage permission
 * check.
 */
package app.conversation;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Process;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertController;
import android.support.v7.widget.DividerItemDecoration;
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

public class HistoryListFragment extends Fragment {
    public RecyclerView recyclerView;
    /**
     * The list on screen, rebuilt in onCreateView and on each sort switch; both export choices
     * read this field, so they always write the current order.
     */
    public x<HistoryWord> wordList;
    public m realm;
    /**
     * ASCENDING only for sort position 1 (spelling); positions 0 and 2 use DESCENDING.
     */
    public a0 sortDirection;
    public String sortKey;
    /**
     * "SORT_ORDER_HISTORY" for type 1 and "SORT_ORDER_FAVOR" for type 2; it stays null for any
     * other type or when there are no arguments.
     */
    public String sortPrefKey;
    /**
     * Order matches the switch tabs: 0 "_id", 1 "spelling", 2 "refer_count"; a stored position
     * outside 0..2 makes the lookup in onCreate throw.
     */
    public String[] sortKeys;
    public int sortIndex;
    /**
     * 1 is the history list and 2 the favorites list; any value other than 1 takes the favorites
     * branches in onCreateView and showOptionsDialog.
     */
    public int listType;

    public static HistoryListFragment newInstance(int param) {
        HistoryListFragment mF = new HistoryListFragment();
        Bundle bundle = new Bundle();
        // Read back in onCreate as listType.
        bundle.putInt("PARAM", param);
        mF.setArguments(bundle);
        return mF;
    }

    public HistoryListFragment() {
        // Obtained once at construction; every lookup and change in this fragment, and the
        // adapter, use this same instance.
        realm = m.i();
        sortKeys = new String[]{"_id", "spelling", "refer_count"};
    }

    public HistoryAdapter adapter;
    public TextToSpeech tts;

    @Override
    public void onResume() {
        super.onResume();
        Log.d("DJ", "notify all");
        // Refreshes every row, as notifyDataSetChanged does, so data changed while the fragment
        // was in the background shows on return; adapter already exists because onCreateView runs
        // before onResume.
        adapter.mObservable.notifyChanged();
    }

    /**
     * Static entry point used by the settings button in onCreateView.
     */
    public static void onSettingsClicked(HistoryListFragment frag) {
        frag.showOptionsDialog();
    }

    /**
     * Returns true only if every permission in the array, here just WRITE_EXTERNAL_STORAGE, is
     * granted; the first one not granted returns false at once.
     */
    public final boolean checkStoragePermission() {
        String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissionArray) {
            // The package name is passed only when the calling process is this app's own process;
            // otherwise null is passed.
            int permissionCheck = PermissionChecker.checkPermission(this.getActivity(), permission, Binder.getCallingPid(), Binder.getCallingUid(), (Binder.getCallingPid() == Process.myPid()) ? this.getActivity().getPackageName() : null);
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
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        // The prefix becomes the export file name, e.g. "history.xls" for type 1 or
        // "favorites.txt" for any other type.
        if (listType == 1)
            setExportChoices(builder, "history");
        else
            setExportChoices(builder, "favorites");
        builder.setTitle(this.getActivity().getString(R.string.options) + " /PocketTranslator/");
        builder.setIcon(R.drawable.ic_settings_black_24dp);
        // Cancel only closes; picking an export row is handled by the listener set in
        // setExportChoices.
        builder.setNegativeButton(this.getActivity().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history, container, false);

        // The host must be MainActivity or this cast throws; the fragment speaks through that
        // activity's TextToSpeech.
        tts = ((MainActivity) this.getActivity()).tts;

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity(), DividerItemDecoration.VERTICAL));
        // Both branches sort by the sortKey and sortDirection set in onCreate; the favorites
        // branch adds the pair checked = 1 first.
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
        // The boolean is true for every list type other than 1.
        adapter = new HistoryAdapter((FragmentActivity) this.getActivity(), wordList, (listType != 1), tts, realm);
        recyclerView.setAdapter(adapter);

        final SwitchMultiButton switchMultiButton = (SwitchMultiButton) view.findViewById(R.id.switchButton);
        // Starts on the restored position so the highlighted tab matches the order the list was
        // built with.
        switchMultiButton.setSelectedTab(sortIndex);
        switchMultiButton.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                sortKey = sortKeys[position];
                // Same rule as in onCreate(), so a restored sort and a freshly picked one order rows
                // alike.
                sortDirection = position == 1 ? a0.ASCENDING : a0.DESCENDING;
                // Saved under sortPrefKey so that onCreate() restores this position next time.
                AppUtil.putInt(getActivity(), sortPrefKey, position);
                // Built the same way as the first list above, so a given tab position always gives
                // the same list.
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
                // setResults swaps the adapter's data, and wordList was reassigned above, so a
                // later export uses the new order.
                adapter.setResults(wordList);

            }
        });

        view.findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.support.v7.app.AlertDialog.Builder ad = new android.support.v7.app.AlertDialog.Builder(getActivity());
                String message = getString(R.string.msg_deleteall);
                AlertController.AlertParams params = ad.P;
                params.mMessage = message;
                // With mCancelable false, neither back nor a touch outside closes the dialog; only
                // its two buttons do.
                params.mCancelable = false;
                ad.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The steps up to realm.d() run between realm.a() and realm.d(); the pair
                        // checked = 0 keeps the rows the favorites mode shows (checked 1) out of
                        // this step.
                        realm.a();
                        w<HistoryWord> results = c.a.a.a.a_2.a(realm, realm, HistoryWord.class);
                        results.a("checked", Integer.valueOf(0));
                        results.a().a();
                        realm.d();
                        // Redraws all rows after the change.
                        adapter.mObservable.notifyChanged();
                    }
                });
                ad.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                android.support.v7.app.AlertDialog alertDialog = ad.create();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, listType stays 0 and sortPrefKey stays null.
        if (getArguments() != null) {
            listType = getArguments().getInt("PARAM");
            switch (listType) {
                case 1:
                    sortPrefKey = "SORT_ORDER_HISTORY";
                    break;
                case 2:
                    sortPrefKey = "SORT_ORDER_FAVOR";
                    break;
            }
        }

        // The stored position indexes sortKeys on the next line, so it must lie in 0..2.
        sortIndex = AppUtil.getInt(getActivity(), sortPrefKey);
        sortKey = sortKeys[sortIndex];
        // E.g. stored 2 gives "refer_count" DESCENDING, and stored 1 gives "spelling" ASCENDING.
        sortDirection = sortIndex == 1 ? a0.ASCENDING : a0.DESCENDING;
    }

    public final void setExportChoices(AlertDialog.Builder builder, String prefix) {
        String str = getString(R.string.export_data_template);
        // Entry order sets the click index: 0 is the .xls row, built with fillTemplate, and 1 is
        // the .txt row, built by replacing "%%" in the template.
        String[] entries = {AppUtil.fillTemplate(getString(R.string.excel), str),
              str.replace("%%", getString(R.string.txt))};

        builder.setAdapter(new IconTextAdapter(this.getActivity(), entries),
              new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      switch (which) {
                          case 0:
                              // Without the permission, PermissionActivity opens and this export
                              // is dropped; the user must pick the row again afterwards.
                              if (checkStoragePermission() == false) {
                                  startActivity(new Intent(getActivity(), PermissionActivity.class), null);
                                  return;
                              }
                              // The folder is made before each write.
                              AppUtil.makeExportFolder(getActivity());
                              // Mode 0 with an .xls name; the last argument is "history" for type
                              // 1, else "favorite", e.g. type 2 writes "favorites.xls" with
                              // "favorite".
                              AppUtil.exportWords(getActivity(), wordList, prefix + ".xls", 0, false, listType == 1 ? "history" : "favorite");
                              break;

                          case 1:
                              if (checkStoragePermission() == false) {
                                  startActivity(new Intent(getActivity(), PermissionActivity.class), null);
                                  return;
                              }
                              AppUtil.makeExportFolder(getActivity());
                              // Mode 1 with a .txt name and an empty last argument.
                              AppUtil.exportWords(getActivity(), wordList, prefix + ".txt", 1, false, "");
                              break;
                      }
                  }

              });
    }
}
