/*
 * Fragment whose layout offers a new-conversation button; tapping it opens ConversationActivity
 * from the hosting activity.
 */
package app.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvatix.pockettranslator.R;
import com.belvatix.pockettranslator.view.ConversationActivity;

public class VoiceTalkFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would make that later add fail.
        View rootView = inflater.inflate(R.layout.fragment_voicetalk, container, false);
        rootView.findViewById(R.id.btnNewConv).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(final View view) {
                        Intent i = new Intent(getActivity(), ConversationActivity.class);
                        getActivity().startActivity(i);
                    }
                });
        return rootView;
    }



}
