package unnamed;

import java.util.Comparator;
import java.util.Objects;

/** Represents how well a video format matches the selection parameters. */
public final class VideoCandidate extends TrackCandidate {

	/** The selection parameters. */
	public final SelectionParameters formatInfo;

	/** Whether the format size, frame rate and bitrate are within the maximum limits. */
	public final boolean meetsMaxLimits;

	/** Whether the format size, frame rate and bitrate are not negative. */
	public final boolean meetsMinLimits;

	/** Whether the format is supported by the device. */
	public final boolean isFormatSupported;

	/** Whether the format is high frame rate (>= 10 fps). */
	public final boolean isHighFrameRate;

	/** The format bitrate. */
	public final int bitrate;

	/** The total pixel count. */
	public final int pixelCount;

	/** Index of the first preferred language that matches the format. */
	public final int mimeTypeIndex;

	/** Score of the first preferred language that matches the format. */
	public final int roleScore;

	/** Score derived from the format flags. */
	public final int featureScore;

	/** Whether the format has no flags or has flag 1 set. */
	public final boolean isDefaultCodec;

	/** The language score for the given language string. */
	public final int textScore;

	/** Index of the format MIME type in the preferred MIME types. */
	public final int preferredIndex;

	/** Match index computed from the selection parameters. */
	public final int bitrateScore;

	/** Whether the decoder support bits (0x180) of the format support equal 128. */
	public final boolean isHardwareAccelerated;

	/** Whether bit 64 of the format support is set. */
	public final boolean isAdaptive;

	/** The codec preference rank. */
	public final int codecRank;

	/** The overall support level. */
	public final int supportLevel;

	public VideoCandidate(
			int groupIndex,
			MediaTrackGroup group,
			int trackIndex,
			SelectionParameters params,
			int formatSupport,
			String defaultMime,
			boolean checkLimits) {
		super(groupIndex, group, trackIndex);

		this.formatInfo = params;

		int maxWidth = params.maxVideoWidth;
		int maxHeight = params.maxVideoHeight;
		float maxFrameRate = params.maxVideoFrameRate;
		int maxBitrate = params.maxVideoBitrate;
		boolean withinAdaptiveLimits = params.allowNonSeamlessAdaptiveness;
		ItemList mimeTypes = params.preferredMimeTypes;
		ItemList languages = params.preferredLanguages;

		// This is a bit mask tested against formatSupport for level 2. It is 16 normally, or 24
		// (16 | 8) when non-seamless adaptiveness is allowed, so either bit then qualifies.
		int minPixels = true != withinAdaptiveLimits ? 16 : 24;
		boolean withinMax = false;

		// When checkLimits is false, both limit flags stay false.
		if (checkLimits) {
			MediaFormatInfo fmt = this.format;
			withinMax = true;
			// -1 marks an unknown value, and an unknown value never fails a limit.
			if (fmt.width != -1 && fmt.width > maxWidth) withinMax = false;
			if (fmt.height != -1 && fmt.height > maxHeight) withinMax = false;
			if (fmt.frameRate != -1.0f && !(fmt.frameRate <= maxFrameRate)) withinMax = false;
			if (fmt.bitrate != -1 && fmt.bitrate > maxBitrate) withinMax = false;
		}
		this.meetsMaxLimits = withinMax;

		boolean withinMin = false;
		if (checkLimits) {
			MediaFormatInfo fmt = this.format;
			withinMin = true;
			if (fmt.width != -1 && fmt.width < 0) withinMin = false;
			if (fmt.height != -1 && fmt.height < 0) withinMin = false;
			if (fmt.frameRate != -1.0f && !(fmt.frameRate >= 0.0f)) withinMin = false;
			if (fmt.bitrate != -1 && fmt.bitrate < 0) withinMin = false;
		}
		this.meetsMinLimits = withinMin;

		this.isFormatSupported = RendererSupport.isSupported(formatSupport, false);
		MediaFormatInfo fmt2 = this.format;
		this.isHighFrameRate = fmt2.frameRate != -1.0f && fmt2.frameRate >= 10.0f;
		this.bitrate = fmt2.bitrate;
		int w = fmt2.width;
		int h = fmt2.height;
		// The count is -1 if either side is unknown; for example, 1920 x 1080 gives 2073600.
		this.pixelCount = (w != -1 && h != -1) ? w * h : -1;

		// Integer.MAX_VALUE means no preferred language matched. The first language with a
		// positive score wins.
		int bestLang = Integer.MAX_VALUE;
		int bestScore = 0;
		for (int k = 0; k < languages.size(); k++) {
			int score = TrackSelectionHelper.languageScore(this.format, (String) languages.get(k), false);
			if (score > 0) {
				bestLang = k;
				bestScore = score;
				break;
			}
		}
		this.mimeTypeIndex = bestLang;
		this.roleScore = bestScore;
		this.featureScore = this.format.flags != 0 && this.format.flags == 0 ? Integer.MAX_VALUE : Integer.bitCount(0);
		this.isDefaultCodec = this.format.flags == 0 || (this.format.flags & 1) != 0;

		boolean languageUndetermined = TrackSelectionHelper.normalizeLanguage(defaultMime) == null;
		this.textScore = TrackSelectionHelper.languageScore(this.format, defaultMime, languageUndetermined);

		int bestMime = Integer.MAX_VALUE;
		for (int k = 0; k < mimeTypes.size(); k++) {
			if (this.format.mimeType != null && this.format.mimeType.equals(mimeTypes.get(k))) {
				bestMime = k;
				break;
			}
		}
		this.preferredIndex = bestMime;
		this.bitrateScore = TrackSelectionHelper.preferenceMatchIndex(this.format, params.preferredLabels);

		// 384 is 0x180, so equality with 128 needs bit 0x80 set and bit 0x100 clear.
		boolean hwAccel = (formatSupport & 384) == 128;
		this.isHardwareAccelerated = hwAccel;
		this.isAdaptive = (formatSupport & 64) == 64;

		String mime = this.format.mimeType;
		// Null or unlisted MIME types rank 0.
		int rank = 0;
		if (mime != null) {
			switch (mime) {
				case "video/dolby-vision": rank = 5; break;
				case "video/av01": rank = 4; break;
				case "video/hevc": rank = 3; break;
				case "video/x-vnd.on2.vp9": rank = 2; break;
				case "video/avc": rank = 1; break;
			}
		}
		this.codecRank = rank;

		// Level 0 excludes the format. Level 1 passes the renderer and max checks, either of which
		// params can relax. Level 2 passes every strict check and has a known bitrate.
		int level = 0;
		if ((this.format.flags & 16384) != 0) {
			// Formats with flag 0x4000 are never selected.
		} else if (RendererSupport.isSupported(formatSupport, params.exceedRendererCapabilities)
				&& (this.meetsMaxLimits || params.exceedVideoConstraints)) {
			if (RendererSupport.isSupported(formatSupport, false)
					&& this.meetsMinLimits
					&& this.meetsMaxLimits
					&& this.format.bitrate != -1
					&& (minPixels & formatSupport) != 0) {
				level = 2;
			} else {
				level = 1;
			}
		}
		this.supportLevel = level;
	}

	/** Compare candidates. */
	public static int compareCandidates(VideoCandidate a, VideoCandidate b) {
		DescendingOrder container = DescendingOrder.INSTANCE;
		// Each step only decides when all earlier steps tie, so the order of the steps sets
		// priority.
		CompareChain result = CompareChain.START.compareFalseFirst(a.isFormatSupported, b.isFormatSupported);

		result = result.compareWith(a.mimeTypeIndex, b.mimeTypeIndex, container);

		result = result.compareInts(a.roleScore, b.roleScore);

		result = result.compareInts(a.featureScore, b.featureScore);
		result = result.compareWith(a.bitrateScore, b.bitrateScore, container);
		result = result.compareFalseFirst(a.isDefaultCodec, b.isDefaultCodec);
		result = result.compareInts(a.textScore, b.textScore);
		// Higher frame rate before lower
		result = result.compareFalseFirst(a.isHighFrameRate, b.isHighFrameRate);
		result = result.compareFalseFirst(a.meetsMaxLimits, b.meetsMaxLimits);
		result = result.compareFalseFirst(a.meetsMinLimits, b.meetsMinLimits);

		result = result.compareWith(a.preferredIndex, b.preferredIndex, container);
		result = result.compareFalseFirst(a.isHardwareAccelerated, b.isHardwareAccelerated);
		result = result.compareFalseFirst(a.isAdaptive, b.isAdaptive);
		// The check looks only at a, but the two preceding steps have already decided unless b
		// matches a. Codec rank therefore only matters when both are hardware accelerated and
		// adaptive.
		if (a.isHardwareAccelerated && a.isAdaptive) {
			result = result.compareInts(a.codecRank, b.codecRank);
		}

		return result.result();
	}

	/** Compare by resolution, then by bitrate. */
	public static int compareByResolution(VideoCandidate a, VideoCandidate b) {
		// The order is picked from a alone and then applied to both pixel count and bitrate.
		Comparator pixelOrder =
				(a.meetsMaxLimits && a.isFormatSupported) ? TrackSelectionHelper.FORMAT_VALUE_ORDER : new ReverseComparator();
		return CompareChains.fromComparison(pixelOrder.compare(a.pixelCount, b.pixelCount))
		.compareWith(a.bitrate, b.bitrate, pixelOrder)
		.result();
	}

	@Override
	public final int getSupportLevel() { return supportLevel; }

	@Override
	public final boolean isCompatibleWith(TrackCandidate other) {
		// The cast throws ClassCastException if other is not a VideoCandidate.
		VideoCandidate candidate = (VideoCandidate) other;
		return Objects.equals(this.format.mimeType, candidate.format.mimeType)
		&& this.isHardwareAccelerated == candidate.isHardwareAccelerated
		&& this.isAdaptive == candidate.isAdaptive;
	}
}
