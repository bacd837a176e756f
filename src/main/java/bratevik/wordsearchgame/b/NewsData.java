package bratevik.wordsearchgame.b;

// A news item.
public class NewsData {

    private String id, news;

    public void setId(String id) {
        this.id = id;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }
}
