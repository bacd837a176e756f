package bratevik.wordsearchgame.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bratevik.wordsearchgame.R;
import bratevik.wordsearchgame.b.GroupProfileDetailModel;

import java.util.ArrayList;

// The group's rows: the friends who signed up with the user's refer code.
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.Holder> {

    private Context context;
    private ArrayList<GroupProfileDetailModel> list;

    public GroupAdapter(Context context, ArrayList<GroupProfileDetailModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.group_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GroupProfileDetailModel item = list.get(position);
        holder.txt_mobile.setText(item.getMob_no());
        holder.txt_name.setText(item.getFirst_name() + " " + item.getLast_name());
        holder.txt_amount.setText("Rs. " + item.getAmount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView txt_mobile, txt_name, txt_amount;

        Holder(View itemView) {
            super(itemView);
            txt_mobile = (TextView) itemView.findViewById(R.id.txt_mobile);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_amount = (TextView) itemView.findViewById(R.id.txt_amount);
        }
    }
}
