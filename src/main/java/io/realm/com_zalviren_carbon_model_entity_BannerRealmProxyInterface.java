/*
 * Declares paired realmGet$/realmSet$ accessors for a banner record's seven fields: the ids as
 * long, the order value as int, and the picture and target details as strings.
 */
package io.realm;

public interface com_zalviren_carbon_model_entity_BannerRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$eventId();
    public void realmSet$eventId(long value);
    public String realmGet$pictureUrl();
    public void realmSet$pictureUrl(String value);
    public int realmGet$orderValue();
    public void realmSet$orderValue(int value);
    /**
     * Target id, type and URL are three independent fields.
     */
    public long realmGet$targetId();
    public void realmSet$targetId(long value);
    public String realmGet$targetType();
    public void realmSet$targetType(String value);
    public String realmGet$targetUrl();
    public void realmSet$targetUrl(String value);
}
