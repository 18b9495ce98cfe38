/*
 * Holds one book as Gson reads it and Room stores it, keyed by id alone. downloaded and modelId
 * are @Ignore, so after each database read they are false and 0, and the code that builds the list
 * must set them before SubjectsAdapter binds it.
 */
package gk.marathigk.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * A book of a subject (table books_list) and the element of get-ncrt-content. downloaded is worked
 * out from local storage; modelId 1 marks a placeholder row that DBManager puts into lists.
 */
@Entity(tableName = "books_list")
public class BooksModel {

    /**
     * A single-column key, so a book id must be unique across all subjects; a second book with the
     * same id collides with the first.
     */
    @PrimaryKey
    @SerializedName("id")
    @ColumnInfo(name = "id")
    private int id;

    @SerializedName("title")
    @ColumnInfo(name = "title")
    private String title;

    @SerializedName("pdf")
    @ColumnInfo(name = "pdf")
    private String pdf;

    @SerializedName("subject_id")
    @ColumnInfo(name = "subject_id")
    private int subjectId;

    @Ignore
    private boolean downloaded;

    @Ignore
    private int modelId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Holds only the file part; SubjectsAdapter prepends the stored PDF path to form the download
     * URL.
     */
    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
