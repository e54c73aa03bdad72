/*
 * Binds the system message fragment from fragment_systemmessage: a LinearLayout root holding one
 * RecyclerView. inflate creates the view and calls bind, which either returns a complete binding
 * or throws, naming rvProduct.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SystemMessageFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvProduct;

  public SystemMessageFragmentBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView rvProduct) {
    this.root = root;
    this.rvProduct = rvProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SystemMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the fragment root itself; attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_systemmessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemMessageFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup reports it below.
    int id;
    missingId: {
      // With a single lookup, any failure here reports rvProduct.
      id = R.id.rvProduct;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new SystemMessageFragmentBinding((LinearLayout) rootView, rvProduct);
    }
    // Resolves the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
