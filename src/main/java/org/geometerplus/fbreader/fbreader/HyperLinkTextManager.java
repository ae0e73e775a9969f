/*
 * Tracks hyperlinked words on reader pages. It merges two order-sorted hypertext lists and trims a
 * list to unique words, capped by the static maxHyperlinks. It decides whether links show from the
 * static enabled flag, the VIP registry's hasVip and ReaderModeState.offlineMode. It also tests
 * whether a paragraph element falls inside a link stored for a given page in hyperlinksByPage.
 */
package org.geometerplus.fbreader.fbreader;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import config.AppConfig;

import state.ReaderModeState;

import text.TextPosition;

import op.NumberTextUtils;

import vip.charge.charge.vip.VipChargeRegistry;

public class HyperLinkTextManager {

	/**
	 * Keyed by page index, each value maps a word to its Hypertext; a page with no entry is
	 * treated by hasHyperlinkAt as having no links.
	 */
	public final SparseArray<HashMap<String, Hypertext>> hyperlinksByPage = new SparseArray();
	public final VipChargeRegistry config = (VipChargeRegistry) AppConfig.registry;
	public long timestamp;
	public boolean dirty;
	public static boolean enabled = true;
	public static final List<String> pendingWords = new ArrayList(1000);
	public static int maxHyperlinks;

	public HyperLinkTextManager(Context context) {
	}

	/**
	 * Two-pointer merge that keeps the order of each input; a TTS item goes first only when both
	 * orders are non-negative, the content item is non-null and the TTS order is not greater, so a
	 * negative order or null content item puts the content item first; e.g. TTS orders [1,4] and
	 * content [2,3] give 1,2,3,4; when one list is null or empty the other list itself is
	 * returned, not a copy.
	 */
	public List<Hypertext> mergeHyperlinks(List<Hypertext> tts, List<Hypertext> imagesAndContent) {
		if (tts == null || tts.isEmpty()) {
			return imagesAndContent;
		}
		if (imagesAndContent.isEmpty()) {
			return tts;
		}

		int ttsSize = tts.size();
		int contentSize = imagesAndContent.size();
		List<Hypertext> result = new ArrayList<Hypertext>();
		int ttsPtr = 0;
		int contentPtr = 0;
		while (ttsSize > ttsPtr && contentSize > contentPtr) {
			Hypertext fromTTS = tts.get(ttsPtr);
			Hypertext fromContent = imagesAndContent.get(contentPtr);
			boolean insertTTS = fromTTS.order >= 0 && fromContent != null && fromContent.order >= 0 && fromTTS.order <= fromContent.order;
			if (insertTTS) {
				// ttsPtr + contentPtr always equals result.size() here, so each add appends at the
				// end.
				result.add(ttsPtr + contentPtr, tts.get(ttsPtr));
				ttsPtr++;
			} else {
				result.add(ttsPtr + contentPtr, imagesAndContent.get(contentPtr));
				contentPtr++;
			}
		}

		// Only one of these two tail loops can run, since the main loop ends when either list is
		// used up.
		for (; ttsSize > ttsPtr; ttsPtr++) {
			result.add(ttsPtr + contentPtr, tts.get(ttsPtr));
		}

		for (; contentSize > contentPtr; contentPtr++) {
			result.add(ttsPtr + contentPtr, imagesAndContent.get(contentPtr));
		}
		return result;
	}

	/**
	 * 判断是否要展示超链
	 * @return 是否展示超链
	 */
	public boolean shouldShowHyperlinks() {
		// Without a VIP registry only the static flag decides; otherwise links also need no VIP
		// and no offline mode.
		if (config == null) {
			return enabled;
		}
		boolean hasVip = config.hasVip();
		boolean isOfflineMode = ReaderModeState.offlineMode;

		return enabled && (!hasVip && !isOfflineMode);
	}

	/**
	 * Keeps the first item of each word in encounter order and remembers the positions of repeats;
	 * with at least maxHyperlinks unique words it returns the first maxHyperlinks of them,
	 * otherwise all unique ones topped up with repeats in original order; e.g. words a,b,a,c,b
	 * with cap 4 give a,b,c,a, and with cap 2 give a,b.
	 */
	public List<Hypertext> selectUniqueHyperlinks(List<Hypertext> hypertexts) {
		List<Hypertext> hyperlinks = new ArrayList();
		Map<String, Hypertext> hyperlinkMap = new LinkedHashMap();
		List<Integer> index = new ArrayList<Integer>();
		int count = 0;

		for (int i = 0; i < hypertexts.size(); i++) {
			Hypertext hypertext = hypertexts.get(i);
			if (!hyperlinkMap.containsKey(hypertext.word)) {
				hyperlinkMap.put(hypertext.word, hypertext);
			} else {
				index.add(i);
			}
		}

		// 超过上线一拿一同样的个数 或 没超上线一 增加展示数量
		if (hyperlinkMap.size() >= maxHyperlinks) {
			for (Map.Entry<String, Hypertext> entry : hyperlinkMap.entrySet()) {
				if (count >= maxHyperlinks) {
					break;
				}
				count++;
				hyperlinks.add(entry.getValue());
			}
		} else {
			for (Map.Entry<String, Hypertext> entry : hyperlinkMap.entrySet()) {
				hyperlinks.add(entry.getValue());
			}

			int total = maxHyperlinks - hyperlinks.size();
			while (count < total && count < index.size()) {
				hyperlinks.add(hypertexts.get(index.get(count)));
				count++;
			}
		}
		return hyperlinks;
	}

	public boolean hasHyperlinkAt(int pageAtCursor, int paraIndex, int elementIndex) {
		HashMap<String, Hypertext> hyperlinks = hyperlinksByPage.get(pageAtCursor);
		if (hyperlinks == null) {
			return false;
		}
		for (Hypertext hypertext : hyperlinks.values()) {
			TextPosition start = hypertext.start;
			TextPosition end = hypertext.end;
			// A link counts only when it starts and ends in paraIndex and elementIndex lies within
			// its char offsets, both ends inclusive; links spanning paragraphs never match.
			if (paraIndex == start.paragraphIndex && paraIndex == end.paragraphIndex &&
					elementIndex >= start.charOffset && elementIndex <= end.charOffset) {
				return true;
			}
		}
		return false;
	}


	/**
	 * A word span from start to end; order decides placement in mergeHyperlinks.
	 */
	public static class Hypertext {
		public TextPosition start;
		public TextPosition end;

		public String word;
		public int order;
		public boolean highlighted;

		public Hypertext(TextPosition start, TextPosition end, String word) {
			this.start = start;
			this.end = end;
			this.word = word;
		}

		@Override
		public String toString() {
			return NumberTextUtils.startBuilder("Hypertext{start=").append(this.start).append(", end=").append(this.end)
					.append(", word='").append(this.word).append('\'').append('}').toString();
		}
	}


}
