/*
 * Classifies a content string into a kind code and a MIME type: inline SVG markup gets kind 6, and
 * otherwise the extension of the string, read as a URL, decides. Listed image extensions and any
 * unknown extension give kind 1 with "image/" plus the extension, video extensions give kind 2,
 * and no extension gives kind 3 or the caller's default. isVideo checks for kind 2.
 */
package unnamed;

import android.webkit.MimeTypeMap;

public final class MediaInfo {
    public final String mimeType;
    public final int kind;

    public MediaInfo(String content, int defKind)
    {
        // Null content or content shorter than five characters takes the caller's default kind
        // with an empty MIME type.
        if (content == null || content.length() < 5) { mimeType = ""; kind = defKind; return; }
        // Inline SVG markup is recognised before any extension lookup, and its MIME type stays
        // empty.
        if (content.startsWith("<svg") && content.endsWith("</svg>")) { kind = 6; mimeType = ""; return; }

        String extension = MimeTypeMap.getFileExtensionFromUrl(content);
        switch (extension)
        {
            case "png":
            case "jpg":
            case "bmp":
                kind = 1;
                mimeType = "image/" + extension;
                break;
            case "svg":
                kind = 1;
                mimeType = "image/" + extension;
                break;
            case "webm":
            case "mpg":
            case "mp4":
            case "m2v":
            case "avi":
            case "mpeg":
                kind = 2;
                mimeType = "video/" + extension;
                break;
            case "":
                mimeType = "";
                //parse hostname
                if (content.contains("tokenscript.org")) kind = 3;
                else if (defKind == 1 || defKind ==2) kind = defKind; //accept defKind
                else kind = 3;
                break;
            case "glb":
            // Any extension not listed above, including glb, is treated like an image, so "abc"
            // gives kind 1 with "image/abc".
            default:
                kind = 1;
                mimeType = "image/" + extension;
                break;
        }
    }

    public MediaInfo(int kind, String mimeType)
    {
        this.kind = kind;
        this.mimeType = mimeType;
    }

    public boolean isVideo() {
        return kind == 2;
    }
}
