package com.obnotro.lemon.net.model.user;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user tag: type 1 shows the image, 2 the text, 3 both, drawn on a startColor-endColor
 * gradient. bizType 1 is the region tag (flag image and region name), 2 a tag with an icon.
 */
public class LabelModel {
    public int type;
    public int bizType;
    public String text;
    public String image;
    public String startColor;
    public String endColor;

    public int getType() { return type; }
    public String getText() { return text; }
    public String getImage() { return image; }

    /** The region tag of [tags] as "flag" (its image) and "region" (its text); empty if none. */
    public static Map<String, String> getTags(List<LabelModel> tags) {
        Map<String, String> map = new HashMap<>();
        for (LabelModel tag : tags) {
            if (tag.bizType == 1) {
                map.put("flag", tag.image);
                map.put("region", tag.text);
            }
        }
        return map;
    }
}
