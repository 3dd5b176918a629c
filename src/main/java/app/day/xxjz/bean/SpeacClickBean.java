/*
 * Holds a channel id, an id and a job id. It has setters but no getters, so its values are only
 * read when it is serialized.
 */
package app.day.xxjz.bean;

public class SpeacClickBean {
    private int channelId;
    private int id;
    private int jobId;

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }
}
