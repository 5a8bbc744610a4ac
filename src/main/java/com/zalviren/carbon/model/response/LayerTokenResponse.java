package com.zalviren.carbon.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The Layer identity token the back end signed for the chat's authentication challenge.
 */
public class LayerTokenResponse extends BaseResponse {

    @SerializedName("layer_token")
    private String layerToken;

    public String getLayerToken() {
        return layerToken;
    }
}
