package gk.marathigk.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;

/**
 * A subject of a class (table subject_list) and the element of get-sub-cats-titles-with-ids. It is
 * a BooksModel so that subjects and books share one list type; subject_id is not stored here.
 */
@Entity(tableName = "subject_list", ignoredColumns = {"subject_id"})
public class SubjectModel extends BooksModel {

    @SerializedName("class_id")
    @ColumnInfo(name = "class_id")
    private int classId;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }
}
