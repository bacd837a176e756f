package bratevik.wordsearchgame.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bratevik.wordsearchgame.R;
import bratevik.wordsearchgame.b.NewsData;

import java.util.ArrayList;

// The news list's rows.
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.Holder> {

    private Context context;
    private ArrayList<NewsData> list;

    public NewsAdapter(Context context, ArrayList<NewsData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.news_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NewsData item = list.get(position);
        holder.txt_news.setText(item.getNews());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView txt_news;

        Holder(View itemView) {
            super(itemView);
            txt_news = (TextView) itemView.findViewById(R.id.txt_news);
        }
    }
}
