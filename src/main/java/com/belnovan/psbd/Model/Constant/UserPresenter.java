/*
 * Drives an autocomplete popup that lists companies from the shared Company.USERSA list, filtered
 * by the typed text. onQuery, called by the autocomplete library, keeps companies whose English or
 * Arabic name contains the text case-insensitively, with the language chosen by the flag given at
 * construction, and hands them to the inner adapter. The adapter shows one placeholder row when
 * nothing matches, and tapping a real row passes its company to dispatchClick.
 */
package com.belnovan.psbd.Model.Constant;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.otaliastudios.autocomplete.RecyclerViewPresenter;
import com.belnovan.psbd.R;

import java.util.ArrayList;
import java.util.List;

public class UserPresenter extends RecyclerViewPresenter<Company> {
    protected Adapter adapter;
    public boolean isEnglish ;
    /**
     * en selects the name language for both filtering and display.
     */
    public UserPresenter(Context context, boolean en) {
        super(context);
        isEnglish = en ;
    }

    @Override
    protected PopupDimensions getPopupDimensions() {
        PopupDimensions dims = new PopupDimensions();
        // Fixed popup width of 600; the height follows the rows.
        dims.width = 600;
        dims.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return dims;
    }

    @Override
    protected RecyclerView.Adapter instantiateAdapter() {
        // The adapter is kept in a field because onQuery feeds it directly, so it must exist
        // before the first query.
        adapter = new Adapter();
        return adapter;
    }

    @Override
    protected void onQuery(@Nullable CharSequence query) {
        List<Company> data = Company.USERSA;
        if (TextUtils.isEmpty(query)) {
            // An empty query shows every company, and the adapter then holds Company.USERSA itself
            // rather than a new list.
            adapter.setData(data);
        } else {
            // Both query and name are lowercased, so typing "ali" matches a name containing "Ali".
            query = query.toString().toLowerCase();
            List<Company> users = new ArrayList<>();
            for (Company user : data) {
                if(isEnglish == true) {
                    if (user.getEnglishName().toLowerCase().contains(query)) {
                        users.add(user);
                    }
                }
                else {
                    if (user.getArabicName().toLowerCase().contains(query)) {
                        users.add(user);
                    }
                }
            }
            adapter.setData(users);
            Log.e("UserPresenter", "found " + users.size() + " users for query " + query);
            // notifyDataSetChanged below runs for both branches and refreshes every row as well.
            adapter.notifyItemRangeChanged(0, users.size());
        }
        adapter.notifyDataSetChanged();
    }

    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private List<Company> data;

        public void setData(List<Company> data) {
            this.data = data;
        }

        @Override
        public int getItemCount() {
            // An empty or unset list still reports one row, so the placeholder message is drawn.
            return isEmpty() ? 1 : data.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.user, parent, false));
        }

        private boolean isEmpty() {
            return data == null || data.isEmpty();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            if (isEmpty()) {
                holder.fullname.setText("No company here!");
                holder.username.setText("Sorry!");
                holder.root.setOnClickListener(null);
            } else {
                // position stays in range here because a non-empty list reports its own size as
                // the item count.
                final Company user = data.get(position);
                if(isEnglish == true)
                    holder.fullname.setText(user.getEnglishName());
                else
                    holder.fullname.setText(user.getArabicName());

                // username is cleared because the same holders are reused from the placeholder
                // text.
                holder.username.setText("");
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchClick(user);
                    }
                });
            }
        }

        public class Holder extends RecyclerView.ViewHolder {
            private View root;
            private TextView username;
            private TextView fullname;

            public Holder(View v) {
                super(v);
                root = v;
                fullname = v.findViewById(R.id.fullname);
                username = v.findViewById(R.id.username);
            }
        }
    }
}
