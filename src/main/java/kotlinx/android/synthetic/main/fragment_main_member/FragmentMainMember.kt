package kotlinx.android.synthetic.main.fragment_main_member

import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.seldetia.app.R

// The views of fragment_main_member.xml, looked up by id in the fragment's view.

val Fragment.mVipBanner: ImageView
    get() = requireView().findViewById(R.id.mVipBanner)

val Fragment.mWebContent: WebView
    get() = requireView().findViewById(R.id.mWebContent)
