// Stand-in for the maker's utility library (mylibsutil): RecyclerView item clicks.
package mylibsutil.myinterface;

import android.view.View;

public interface OnRecyclerClickListener {
    void onItemClicked(int position, View view, Object obj);
}
