/*
 * Carries the channel, page and page size for a job-list request. TypeActivity fills it and Gson
 * turns it into the JSON request body.
 */
package app.day.xxjz.bean;

public class WorkListReturnBean {
    private int channelId;
    private int page;
    private int limit;

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
