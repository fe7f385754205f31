/*
 * Plain data holder for share copy. It carries a title and a text for each of nine sections, plus
 * an id and a cid, all as nullable strings. The getters and setters store and return values
 * unchanged. It also exposes eighteen string key constants, one per title or text field, for other
 * code to name a field by. Unlike Group it does not implement Serializable, so it cannot go into a
 * Serializable extra as it stands.
 */
package com.telroria.jiazhuangguajia_jzzs.entity;

public class ShareBean {


	/**
	 * Key names, one per title or text field below, in the same pair order; the constant's value
	 * is the text that gets used as the key, so refer to the constant rather than retyping its
	 * text.
	 */
	public static final String LOTTERY_TITLE = "LOTTERY_TITLE";
	public static final String LOTTERY_TEXT = "LOTTERY_TEXt";
	public static final String LOTTERY_DETAIL_TITLE = "LOTTERY_DETAIL_TITLE";
	public static final String LOTTERY_DETAIL_TEXT = "LOTTERY_DETAIL_TEXT";
	public static final String INDEX_AD_TITLE = "INDEX_AD_TITLE";
	public static final String INDEX_AD_TEXT = "INDEX_AD_TEXT";
	public static final String AMOUNT_ROOM_TITLE = "AMOUNT_ROOM_TITLE";
	public static final String AMOUNT_ROOM_TEXT = "AMOUNT_ROOM_TEXT";
	public static final String SHOP_AD_TITLE = "SHOP_AD_TITLE";
	public static final String SHOP_AD_TEXt = "SHOP_AD_TEXt";
	public static final String DECORATION_INSPIRATION_TITLE = "DECORATION_INSPIRATION_TITLE";
	public static final String DECORATION_INSPIRATION_TEXT = "DECORATION_INSPIRATION_TEXT";
	public static final String REPAIR_CENTRE_TITLE = "REPAIR_CENTRE_TITLE";
	public static final String REPAIR_CENTRE_TEXT = "REPAIR_CENTRE_TEXT";
	public static final String DEALS_TITLE = "DEALS_TITLE";
	public static final String DEALS_TEXT = "DEALS_TEXT";
	public static final String DESIGN_INSPIRATION_TITLE = "DESIGN_INSPIRATION_TITLE";
	public static final String DESIGN_INSPIRATION_TEXT = "DESIGN_INSPIRATION_TEXT";
	/**
	 * Identifiers kept beside the share copy; the bean never reads or checks them, so any meaning
	 * they carry comes from whatever code fills them.
	 */
	private String id;
	private String cid;
	/**
	 * Title and text for each section follow as pairs; every field starts as null and stays null
	 * until its setter runs, so a reader must handle null for any section that was never filled.
	 */
	private String lottery_title;
	private String lottery_text;
	private String lottery_detail_title;
	private String lottery_detail_text;
	private String index_ad_title;
	private String index_ad_text;
	private String amount_room_title;
	private String amount_room_text;
	private String shop_ad_title;
	private String shop_ad_text;
	private String decoration_inspiration_title;
	private String decoration_inspiration_text;
	private String repair_centre_title;
	private String repair_centre_text;
	private String deals_title;
	private String deals_text;
	private String design_inspiration_title;
	private String design_inspiration_text;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	/**
	 * Accessors do no trimming, defaulting or validation: each getter returns exactly what its
	 * matching setter last stored, including null or an empty string.
	 */
	public String getLottery_title() {
		return lottery_title;
	}

	public void setLottery_title(String lottery_title) {
		this.lottery_title = lottery_title;
	}

	public String getLottery_text() {
		return lottery_text;
	}

	public void setLottery_text(String lottery_text) {
		this.lottery_text = lottery_text;
	}

	public String getLottery_detail_title() {
		return lottery_detail_title;
	}

	public void setLottery_detail_title(String lottery_detail_title) {
		this.lottery_detail_title = lottery_detail_title;
	}

	public String getLottery_detail_text() {
		return lottery_detail_text;
	}

	public void setLottery_detail_text(String lottery_detail_text) {
		this.lottery_detail_text = lottery_detail_text;
	}

	public String getIndex_ad_title() {
		return index_ad_title;
	}

	public void setIndex_ad_title(String index_ad_title) {
		this.index_ad_title = index_ad_title;
	}

	public String getIndex_ad_text() {
		return index_ad_text;
	}

	public void setIndex_ad_text(String index_ad_text) {
		this.index_ad_text = index_ad_text;
	}

	public String getAmount_room_title() {
		return amount_room_title;
	}

	public void setAmount_room_title(String amount_room_title) {
		this.amount_room_title = amount_room_title;
	}

	public String getAmount_room_text() {
		return amount_room_text;
	}

	public void setAmount_room_text(String amount_room_text) {
		this.amount_room_text = amount_room_text;
	}

	public String getShop_ad_title() {
		return shop_ad_title;
	}

	public void setShop_ad_title(String shop_ad_title) {
		this.shop_ad_title = shop_ad_title;
	}

	public String getShop_ad_text() {
		return shop_ad_text;
	}

	public void setShop_ad_text(String shop_ad_text) {
		this.shop_ad_text = shop_ad_text;
	}

	public String getDecoration_inspiration_title() {
		return decoration_inspiration_title;
	}

	/**
	 * Setters accept any string, including null, and overwrite the previous value; nothing is
	 * notified of the change, so anything already showing a value must read it again.
	 */
	public void setDecoration_inspiration_title(
			String decoration_inspiration_title) {
		this.decoration_inspiration_title = decoration_inspiration_title;
	}

	public String getDecoration_inspiration_text() {
		return decoration_inspiration_text;
	}

	public void setDecoration_inspiration_text(
			String decoration_inspiration_text) {
		this.decoration_inspiration_text = decoration_inspiration_text;
	}

	public String getRepair_centre_title() {
		return repair_centre_title;
	}

	public void setRepair_centre_title(String repair_centre_title) {
		this.repair_centre_title = repair_centre_title;
	}

	public String getRepair_centre_text() {
		return repair_centre_text;
	}

	public void setRepair_centre_text(String repair_centre_text) {
		this.repair_centre_text = repair_centre_text;
	}

	public String getDeals_title() {
		return deals_title;
	}

	public void setDeals_title(String deals_title) {
		this.deals_title = deals_title;
	}

	public String getDeals_text() {
		return deals_text;
	}

	public void setDeals_text(String deals_text) {
		this.deals_text = deals_text;
	}

	public String getDesign_inspiration_title() {
		return design_inspiration_title;
	}

	public void setDesign_inspiration_title(String design_inspiration_title) {
		this.design_inspiration_title = design_inspiration_title;
	}

	public String getDesign_inspiration_text() {
		return design_inspiration_text;
	}

	public void setDesign_inspiration_text(String design_inspiration_text) {
		this.design_inspiration_text = design_inspiration_text;
	}

}
