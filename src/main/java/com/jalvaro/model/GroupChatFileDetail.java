/*
 * Describes a file attached to a group chat message: its numeric content type, name, size,
 * caption, extra text, remote URL and local URL. The same seven fields travel three ways. As a
 * JSON string or JSONObject under short keys, getFileJson and getFileJsonObject write them and
 * parseFileDetails reads them back. Through an Android Parcel they go in a fixed field order, and
 * they also pass through Java serialization. Static helpers map between content-type codes, file
 * extensions, a document check and drawable icons, so a type code derived from an extension can
 * later choose the icon.
 */
package com.jalvaro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvaro.R;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Equality and hashing cover all seven fields, so two details with the same values behave as the
 * same key in maps and sets until a setter changes one of them.
 */
public class GroupChatFileDetail implements Parcelable,Serializable
{
    /**
     * Returned by getFileTypeByExtension for any extension it does not recognise; it has no
     * extension of its own and gets the generic icon.
     */
    public static final int CONTENT_TYPE_INVALID = -1 ;
    public static final int CONTENT_TYPE_PDF = 1;
    public static final int CONTENT_TYPE_PPT = 2;
    public static final int CONTENT_TYPE_PPTX = 3;
    public static final int CONTENT_TYPE_XLS = 4;
    public static final int CONTENT_TYPE_XLSX = 5;
    public static final int CONTENT_TYPE_DOC = 6;
    public static final int CONTENT_TYPE_DOCX = 7;
    public static final int CONTENT_TYPE_TXT = 8;
    public static final int CONTENT_TYPE_MP4 = 9;
    /**
     * Short JSON keys shared by both serializers and both parseFileDetails overloads; renaming one
     * means JSON written with the old key no longer parses.
     */
    private static final String FILE_TYPE_JSON_KEY = "ft";
    private static final String FILE_NAME_JSON_KEY = "fn";
    private static final String FILE_SIZE_JSON_KEY = "fs";
    private static final String FILE_CAPTION_JSON_KEY = "fc";
    private static final String FILE_EXTRA_JSON_KEY = "fe";
    private static final String FILE_URL_JSON_KEY = "fu";
    private static final String FILE_LOCAL_URL_JSON_KEY = "ful";
    public static final String BLANK_URL = "";
    /**
     * Equals 16 × 1024 × 1024 = 16,777,216; the document limit below equals 10 × 1024 × 1024 =
     * 10,485,760.
     */
    public static final int MAX_VIDEO_FILE_SIZE = 16*1024*1024;
    public static final int MAX_DOCUMENT_FILE_SIZE = 10*1024*1024;
    /**
     * Boxed, so it can hold null, but isDoc, writeToParcel and getFileExtensionByFileType unbox it
     * and throw NullPointerException when it is null.
     */
    private Integer mFileType;
    private String mFileName;
    private long mFileSize;
    private String mFileCaption;
    private String mFileExtra;
    private String mURL;
    private String mURLLocal;
    /**
     * Has no extension mapping: getFileExtensionByFileType returns null for it, isDoc gives false
     * and getIconResourceForDoc falls to the default icon.
     */
    public static final int CONTENT_TYPE_EVENT = 10;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    private GroupChatFileDetail(Parcel in)
{
    mFileType = in.readInt();
    mFileName = in.readString();
    mFileSize = in.readLong();
    mFileCaption = in.readString();
    mFileExtra = in.readString();
    mURL = in.readString();
    mURLLocal = in.readString();
}

    public GroupChatFileDetail(Integer fileType, String fileName, long fileSize, String fileCaption, String fileExtra, String fileURL, String fileLocalURL)
    {
        this.mFileType = fileType;
        this.mFileName = fileName;
        this.mFileSize = fileSize;
        this.mFileCaption = fileCaption;
        this.mFileExtra = fileExtra;
        this.mURL = fileURL;
        this.mURLLocal = fileLocalURL;
    }

    /**
     * Copies each field; Integer and String are immutable, so setters on the copy never affect the
     * source.
     */
    public GroupChatFileDetail(GroupChatFileDetail model)
    {
        this.mFileType = model.mFileType;
        this.mFileName = model.mFileName;
        this.mFileSize = model.mFileSize;
        this.mFileCaption = model.mFileCaption;
        this.mFileExtra = model.mFileExtra;
        this.mURL = model.mURL;
        this.mURLLocal = model.mURLLocal;
    }

    /**
     * Returns null when the text is not valid JSON or any of the seven keys is missing, because
     * getInt and getString throw JSONException for absent keys. The size is read with getInt and
     * widened to the long field.
     */
    public static GroupChatFileDetail parseFileDetails(String detailString)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(detailString);
            return new GroupChatFileDetail(jsonObject.getInt(FILE_TYPE_JSON_KEY), jsonObject.getString(FILE_NAME_JSON_KEY), jsonObject.getInt(FILE_SIZE_JSON_KEY), jsonObject.getString(FILE_CAPTION_JSON_KEY),
                    jsonObject.getString(FILE_EXTRA_JSON_KEY), jsonObject.getString(FILE_URL_JSON_KEY), jsonObject.getString(FILE_LOCAL_URL_JSON_KEY));
        }
        catch (JSONException e)
        {
            return null;
        }
    }

    /**
     * Same key-to-field mapping as the string overload, but lets the JSONException reach the
     * caller instead of returning null.
     */
    public static GroupChatFileDetail parseFileDetails(JSONObject detailJson) throws JSONException
    {
            return new GroupChatFileDetail(detailJson.getInt(FILE_TYPE_JSON_KEY), detailJson.getString(FILE_NAME_JSON_KEY), detailJson.getInt(FILE_SIZE_JSON_KEY), detailJson.getString(FILE_CAPTION_JSON_KEY),
                    detailJson.getString(FILE_EXTRA_JSON_KEY), detailJson.getString(FILE_URL_JSON_KEY), detailJson.getString(FILE_LOCAL_URL_JSON_KEY));
    }

    /**
     * Parcel uses this to rebuild single instances and arrays; Parcelable requires the field to be
     * named CREATOR.
     */
    public static final Parcelable.Creator<GroupChatFileDetail> CREATOR = new Parcelable.Creator<GroupChatFileDetail>()
    {
        public GroupChatFileDetail createFromParcel(Parcel in)
        {
            return new GroupChatFileDetail(in);
        }

        public GroupChatFileDetail[] newArray(int size)
        {
            return new GroupChatFileDetail[size];
        }
    };

    public String getFileCaption()
    {
        return mFileCaption;
    }

    public void setFileCaption(String fileCaption)
    {
        this.mFileCaption = fileCaption;
    }

    public String getFileExtra()
    {
        return mFileExtra;
    }

    public void setFileExtra(String fileExtra)
    {
        this.mFileExtra = fileExtra;
    }

    public String getURLLocal()
    {
        return mURLLocal;
    }

    public void setURLLocal(String URLLocal)
    {
        this.mURLLocal = URLLocal;
    }

    public String getURL()
    {
        return mURL;
    }

    public void setURL(String URL)
{
    this.mURL = URL;
}

    public String getFileName()
    {
        return mFileName;
    }

    public void setFileName(String fileName)
    {
        this.mFileName = fileName;
    }

    public long getFileSize()
{
    return mFileSize;
}

    /**
     * Takes an Integer and widens it into the long field, so sizes above Integer.MAX_VALUE cannot
     * be set through here, and a null argument throws on unboxing.
     */
    public void setFileSize(Integer fileSize)
{
    this.mFileSize = fileSize;
}

    public Integer getFileType()
    {
        return mFileType;
    }

    public void setFileType(Integer fileType)
{
    this.mFileType = fileType;
}

    /**
     * Matches exact, case-sensitive extensions without a leading dot: "pdf" gives 1, while "PDF"
     * or ".pdf" fail every check and give -1. A null extension throws NullPointerException.
     */
    public static Integer getFileTypeByExtension(String extension)
    {
        if(extension.contentEquals("pdf"))
            return CONTENT_TYPE_PDF;

        if(extension.contentEquals("xls"))
            return CONTENT_TYPE_XLS;

        if(extension.contentEquals("xlsx"))
            return CONTENT_TYPE_XLSX;

        if(extension.contentEquals("ppt"))
            return CONTENT_TYPE_PPT;

        if(extension.contentEquals("pptx"))
            return CONTENT_TYPE_PPTX;

        if(extension.contentEquals("doc"))
            return CONTENT_TYPE_DOC;

        if(extension.contentEquals("docx"))
            return CONTENT_TYPE_DOCX;

        if(extension.contentEquals("txt"))
            return CONTENT_TYPE_TXT;

        if(extension.contentEquals("mp4"))
            return CONTENT_TYPE_MP4;

        return CONTENT_TYPE_INVALID;
    }

    /**
     * Inverse of getFileTypeByExtension for codes 1 to 9. For example, 9 gives "mp4", while 10
     * (event) or -1 give null, and a null argument throws when the switch unboxes it.
     */
    public static String getFileExtensionByFileType(Integer fileType)
    {
        switch (fileType)
        {
            case CONTENT_TYPE_PDF : return "pdf";
            case CONTENT_TYPE_XLS : return "xls";
            case CONTENT_TYPE_XLSX : return "xlsx";
            case CONTENT_TYPE_PPT : return "ppt";
            case CONTENT_TYPE_PPTX : return "pptx";
            case CONTENT_TYPE_DOC : return "doc";
            case CONTENT_TYPE_DOCX : return "docx";
            case CONTENT_TYPE_TXT : return "txt";
            case CONTENT_TYPE_MP4 : return "mp4";
            default : return null;
        }
    }

    /**
     * True for the eight document codes (PDF, the Word, PowerPoint and Excel formats, and text);
     * MP4, event and invalid codes give false.
     */
    public boolean isDoc()
    {
        // Unboxing here throws NullPointerException if the type was never set.
        int fileType = getFileType();

        return (fileType == CONTENT_TYPE_DOC) ||
        (fileType == CONTENT_TYPE_DOCX) ||
        (fileType == CONTENT_TYPE_PDF) ||
        (fileType == CONTENT_TYPE_PPT) ||
        (fileType == CONTENT_TYPE_PPTX) ||
        (fileType == CONTENT_TYPE_XLS) ||
        (fileType == CONTENT_TYPE_XLSX) ||
        (fileType == CONTENT_TYPE_TXT);
    }

    /**
     * Writes the same seven keys that parseFileDetails reads. JSONObject.put removes a key whose
     * value is null, so a detail with any null field produces JSON that parseFileDetails cannot
     * read back.
     */
    public String getFileJson()
    {
        try {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FILE_TYPE_JSON_KEY,mFileType);
        jsonObject.put(FILE_NAME_JSON_KEY,mFileName);
        jsonObject.put(FILE_SIZE_JSON_KEY, mFileSize);
        jsonObject.put(FILE_CAPTION_JSON_KEY, mFileCaption);
        jsonObject.put(FILE_EXTRA_JSON_KEY,mFileExtra);
        jsonObject.put(FILE_URL_JSON_KEY,mURL);
        jsonObject.put(FILE_LOCAL_URL_JSON_KEY,mURLLocal);
        return jsonObject.toString();
        }
        catch (JSONException e)
        {
            return null;
        }
    }

    /**
     * Same keys and values as getFileJson, returned as the JSONObject itself rather than its text.
     */
    public JSONObject getFileJsonObject()
    {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(FILE_TYPE_JSON_KEY,mFileType);
            jsonObject.put(FILE_NAME_JSON_KEY,mFileName);
            jsonObject.put(FILE_SIZE_JSON_KEY, mFileSize);
            jsonObject.put(FILE_CAPTION_JSON_KEY, mFileCaption);
            jsonObject.put(FILE_EXTRA_JSON_KEY,mFileExtra);
            jsonObject.put(FILE_URL_JSON_KEY,mURL);
            jsonObject.put(FILE_LOCAL_URL_JSON_KEY,mURLLocal);
            return jsonObject;
        }
        catch (JSONException e)
        {
            return null;
        }
    }

    /**
     * Field order here is the contract with the private Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mFileType);
        dest.writeString(mFileName);
        dest.writeLong(mFileSize);
        dest.writeString(mFileCaption);
        dest.writeString(mFileExtra);
        dest.writeString(mURL);
        dest.writeString(mURLLocal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares every field, using equals on the boxed type and the strings so that values rather
     * than references are compared, and treats two nulls as equal.
     */
    @Override
    public boolean equals(Object object)
    {
        if(this == object)
            return true;

        if(object == null || (getClass() != object.getClass()))
            return false;

        GroupChatFileDetail that = (GroupChatFileDetail) object;

        if(mFileType != null ? !mFileType.equals(that.mFileType) : that.mFileType != null)
            return false;

        if(mFileName != null ? !mFileName.equals(that.mFileName) : that.mFileName != null)
            return false;

        if(mFileSize != that.mFileSize)
            return false;

        if(mFileCaption != null ? !mFileCaption.equals(that.mFileCaption) : that.mFileCaption != null)
            return false;

        if(mFileExtra != null ? !mFileExtra.equals(that.mFileExtra) : that.mFileExtra != null)
            return false;

        if(mURL != null ? !mURL.equals(that.mURL) : that.mURL != null)
            return false;

        return mURLLocal != null ? mURLLocal.equals(that.mURLLocal) : that.mURLLocal == null;
    }

    @Override
    public int hashCode()
    {
        int result = mFileType != null ? mFileType.hashCode() : 0;
        result = 31 * result + (mFileName != null ? mFileName.hashCode() : 0);
        // Casting the long size keeps only its low 32 bits; hashes stay consistent with equals
        // because equal sizes always give equal casts.
        result = 31 * result + (int) mFileSize;
        result = 31 * result + (mFileCaption != null ? mFileCaption.hashCode() : 0);
        result = 31 * result + (mFileExtra != null ? mFileExtra.hashCode() : 0);
        result = 31 * result + (mURL != null ? mURL.hashCode() : 0);
        result = 31 * result + (mURLLocal != null ? mURLLocal.hashCode() : 0);

        return result;
    }

    /**
     * Takes a plain int type code rather than a detail. The Word, PowerPoint and Excel pairs share
     * one icon per family, and MP4, event or unknown codes get the generic document icon.
     */
    public static int getIconResourceForDoc(int documentType)
    {
        switch (documentType)
        {
            case  GroupChatFileDetail.CONTENT_TYPE_DOC       : return R.drawable.ic_file_word ;
            case  GroupChatFileDetail.CONTENT_TYPE_DOCX      : return R.drawable.ic_file_word ;
            case  GroupChatFileDetail.CONTENT_TYPE_PPT       : return R.drawable.ic_file_ppt ;
            case  GroupChatFileDetail.CONTENT_TYPE_PPTX      : return R.drawable.ic_file_ppt ;
            case  GroupChatFileDetail.CONTENT_TYPE_XLS       : return R.drawable.ic_file_excel ;
            case  GroupChatFileDetail.CONTENT_TYPE_XLSX      : return R.drawable.ic_file_excel ;
            case  GroupChatFileDetail.CONTENT_TYPE_PDF       : return R.drawable.ic_file_pdf ;
            case  GroupChatFileDetail.CONTENT_TYPE_TXT       : return R.drawable.ic_file_text ;

            default : return R.drawable.ic_document;
        }
    }
}
