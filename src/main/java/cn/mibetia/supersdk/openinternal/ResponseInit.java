/*
 * Immutable typed init answer built from plain values, not parsed. Its inherited getJson is
 * therefore the empty object from Response's no-argument constructor, which runs implicitly.
 * SuperSdkUtil keeps one in a static field, and the gift page reads gpUrl from it.
 */
package cn.mibetia.supersdk.openinternal;

// The SDK server's init answer: the channel's union app id and key, the game currency and its rate to
// the price unit, the gift task id (merid) and the gift page address.
public class ResponseInit extends Response {
	private final String unionappid;
	private final String unionappkey;
	private final String currency;
	private final int rate;
	private final String merid;
	private final String gpUrl;

	public ResponseInit(String unionappid, String unionappkey, String currency, int rate,
			String merid, String gpUrl) {
		this.unionappid = unionappid;
		this.unionappkey = unionappkey;
		this.currency = currency;
		this.rate = rate;
		this.merid = merid;
		this.gpUrl = gpUrl;
	}

	public String getUnionappid() {
		return unionappid;
	}

	public String getUnionappkey() {
		return unionappkey;
	}

	public String getCurrency() {
		return currency;
	}

	public int getRate() {
		return rate;
	}

	public String getMerid() {
		return merid;
	}

	public String getGpUrl() {
		return gpUrl;
	}
}
