/*
 * Gson model for one third-party dependency and its licenses, with the JSON keys mapped by
 * @SerializedName. Lombok's @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.ralbevel.cslyric.app.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class OpenSourceLicense {

    @SerializedName("dependency")
    private String dependency;
    @SerializedName("description")
    private String description;
    @SerializedName("developers")
    private List<String> developers;
    @SerializedName("licenses")
    private List<LicensesDTO> licenses;
    @SerializedName("project")
    private String project;
    @SerializedName("url")
    private String url;
    @SerializedName("version")
    private String version;
    @SerializedName("year")
    private String year;
    /**
     * One license of a dependency; the JSON key license_url maps to licenseUrl.
     */
    @Data
    public static class LicensesDTO {
        @SerializedName("license")
        private String license;
        @SerializedName("license_url")
        private String licenseUrl;
    }
}
