/*
 * Parcelable model for a titled item with ids, a parent reference, selection and sort-letter
 * fields, and a nested list of child SuperType items, so instances form a tree. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and subclasses such as
 * Type append their own fields after these, so any field added here must go into both methods at
 * the same position. equals and hashCode cover every field except styleType and recurse into the
 * child list, so two items that differ only in styleType are equal and hash alike.
 */
package com.gx.dfttsdk.videooperate.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SuperType implements Parcelable {
    protected int parentPosition;
    protected String parentId;
    protected String id;
    protected String rowId;
    protected String rowKey;
    protected String title;
    protected String type;
    protected int styleType;
    protected String desc;
    protected String createTime;

    protected boolean selected;
    protected String sortLetters;
    /**
     * Starts as an empty list, but the Parcel constructor and setSuperTypes replace it, so it is
     * null after setSuperTypes(null) or after reading a parcel in which a null list was written.
     */
    protected ArrayList<SuperType> superTypes = new ArrayList<>();

    /**
     * New instances start with true; a copy read from a parcel takes the sender's value instead.
     */
    protected boolean isResponse = true;

    public SuperType() {
    }

    /**
     * Read order must mirror writeToParcel: parentPosition, parentId, id, rowId, rowKey, title,
     * desc, createTime, type, styleType, selected, isResponse, superTypes, sortLetters; note that
     * desc and createTime come before type here, unlike the field declarations.
     */
    public SuperType(Parcel in) {
        parentPosition = in.readInt();
        parentId = in.readString();
        id = in.readString();
        rowId = in.readString();
        rowKey = in.readString();
        title = in.readString();
        desc = in.readString();
        createTime = in.readString();
        type = in.readString();
        styleType = in.readInt();
        // writeValue stored a boxed Boolean with a type tag, and the cast unboxes it; the system
        // loader is enough because Boolean is a platform class.
        selected = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        isResponse = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        // SuperType's own loader is needed because each child was written with its class name, and
        // that class must be loadable to find its CREATOR; a Type child therefore comes back as a
        // Type, not a plain SuperType.
        superTypes = in.readArrayList(SuperType.class.getClassLoader());
        sortLetters = in.readString();
    }

    /**
     * Parcel looks up this static field by name to rebuild instances; Type declares its own, so
     * Type objects are rebuilt through that one.
     */
    public static final Creator<SuperType> CREATOR = new Creator<SuperType>() {
        @Override
        public SuperType createFromParcel(Parcel in) {
            return new SuperType(in);
        }

        @Override
        public SuperType[] newArray(int size) {
            return new SuperType[size];
        }
    };

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getRowKey() {
        return rowKey;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<SuperType> getSuperTypes() {
        return superTypes;
    }

    public void setSuperTypes(ArrayList<SuperType> superTypes) {
        this.superTypes = superTypes;
    }

    public boolean isResponse() {
        return isResponse;
    }

    public void setResponse(boolean response) {
        isResponse = response;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(parentPosition);
        dest.writeString(parentId);
        dest.writeString(id);
        dest.writeString(rowId);
        dest.writeString(rowKey);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(createTime);
        dest.writeString(type);
        dest.writeInt(styleType);
        // writeValue boxes the boolean and writes a type tag, which is what the readValue calls in
        // the constructor expect.
        dest.writeValue(selected);
        dest.writeValue(isResponse);
        // writeList writes each child with its class name followed by the child's own
        // writeToParcel, so the whole tree is written recursively and the child graph must have no
        // cycle or writing never ends.
        dest.writeList(superTypes);
        dest.writeString(sortLetters);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test means a SuperType never equals a Type with the same inherited
        // fields, which keeps equals symmetric with Type.equals.
        if (o == null || getClass() != o.getClass()) return false;

        SuperType superType = (SuperType) o;

        if (parentPosition != superType.parentPosition) return false;
        if (selected != superType.selected) return false;
        if (isResponse != superType.isResponse) return false;
        if (parentId != null ? !parentId.equals(superType.parentId) : superType.parentId != null)
            return false;
        if (id != null ? !id.equals(superType.id) : superType.id != null) return false;
        if (rowId != null ? !rowId.equals(superType.rowId) : superType.rowId != null) return false;
        if (rowKey != null ? !rowKey.equals(superType.rowKey) : superType.rowKey != null)
            return false;
        if (title != null ? !title.equals(superType.title) : superType.title != null) return false;
        if (type != null ? !type.equals(superType.type) : superType.type != null) return false;
        if (desc != null ? !desc.equals(superType.desc) : superType.desc != null) return false;
        if (createTime != null ? !createTime.equals(superType.createTime) : superType.createTime != null)
            return false;
        if (sortLetters != null ? !sortLetters.equals(superType.sortLetters) : superType.sortLetters != null)
            return false;
        // List.equals compares children in order using their own equals, so whole subtrees are
        // compared deeply.
        return superTypes != null ? superTypes.equals(superType.superTypes) : superType.superTypes == null;

    }

    @Override
    public int hashCode() {
        // Starts from parentPosition and folds in each field by multiplying by 31; for example,
        // parentPosition 1 with a null parentId gives 31 after the next line. styleType is left
        // out, matching equals.
        int result = parentPosition;
        result = 31 * result + (parentId != null ? parentId.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (rowId != null ? rowId.hashCode() : 0);
        result = 31 * result + (rowKey != null ? rowKey.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        result = 31 * result + (isResponse ? 1 : 0);
        result = 31 * result + (sortLetters != null ? sortLetters.hashCode() : 0);
        result = 31 * result + (superTypes != null ? superTypes.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // superTypes is printed through the list's toString, which prints each child and so walks
        // the whole tree.
        return "SuperType{" +
                "parentPosition=" + parentPosition +
                ", parentId='" + parentId + '\'' +
                ", id='" + id + '\'' +
                ", rowId='" + rowId + '\'' +
                ", rowKey='" + rowKey + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", styleType=" + styleType +
                ", desc='" + desc + '\'' +
                ", createTime='" + createTime + '\'' +
                ", selected=" + selected +
                ", isResponse=" + isResponse +
                ", sortLetters='" + sortLetters + '\'' +
                ", superTypes=" + superTypes +
                '}';
    }
}
