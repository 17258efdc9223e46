// Stand-ins for the ads SDK's banner size, ad request and its options, which AdBanner builds and
// hands to the AdView stand-in. The ads service is not rebuilt; these only carry their values.
package unnamed

class AdSizes(val width: Int, val height: Int) {
    companion object {
        val banner = AdSizes(320, 50)
    }
}

class AdLoadOptions(val kind: Int)

class AdLoadRequest(val options: AdLoadOptions)
