/*
 * Plain fragment that only inflates the fragment_share layout into its container without attaching
 * it, leaving the attach to the caller.
 */
package app.legal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welridor.app.R;

public class ShareFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle)
    {
        return inflater.inflate(R.layout.fragment_share, viewGroup, false);
    }
}
