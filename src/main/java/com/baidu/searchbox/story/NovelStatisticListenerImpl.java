/*
 * Turns reader events, each a StatEvent with string arguments, into statistics and a few user
 * messages. A first chain of checks handles menu clicks, interval pages, bookmarks, TTS and
 * toolbar events. It builds JSON and sends it as UBC event "420", shows toasts, or hands work to
 * AdUtils. A second, independent chain runs a reading-time flow: start reading opens flowTracker
 * and stores readingExtJson, chapter switches update that flow's value with its duration, and
 * logging reading time writes a final value and closes it. The same chain also restarts or flushes
 * the ReadingStatsState flow, posts reader performance events as tasks, and sends reader status as
 * UBC event "580".
 */
package com.baidu.searchbox.story;

import android.content.Context;
import android.text.TextUtils;

import appcontext.AppContextHolder;

import statistic.StatSender;

import com.example.novelaarmerge.R;

import dp.AdLinkOpener;
import core.ReadingStatsState;
import core.VipChargeManager;

import gk.AdStatsReporter;

import hn.PrivilegeListener;

import identity.AppIdentity;

import java.util.HashMap;
import java.util.Objects;

import adhost.NovelReaderSession;
import reader.NovelReaderState;

import launch.NovelAccount;
import shared.PerfEvent;
import mf.PerfStats;

import readflow.ReadingSessionInfo;

import op.NumberTextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import stat.StatEvent;

import q9.BookmarkUtils;

import runtime.NovelRuntime;

import sdkinfo.SdkInfo;

import tb.NovelUbcHelper;

import union.UnionParams;

import novel.common.ui.widget.toast.impl.NovelToast;

import vipdata.VipInfo;

import vm.AdUtils;

import xe.ReadTimeRecord;

import stats.NovelAccountListener;
import account.NovelAccountHolder;

import events.ReadingStatsEvent;

import model.BookInfo;

public class NovelStatisticListenerImpl {
    public Context context;
    /**
     * Null while no reading flow is open. Start reading sets it, and logging reading time ends it
     * and clears it.
     */
    public PrivilegeListener flowTracker;
    /**
     * JSON built by the last start-reading event. It is reused as the flow value on each chapter
     * switch and on the final reading-time log.
     */
    public String readingExtJson;

    public NovelStatisticListenerImpl(Context context) {
        this.context = context;
    }

    /**
     * Two separate if-chains run in turn. An event is first matched against the UI events, then
     * against the reading and performance events, so the second chain's cases act even when extra
     * is empty.
     */
    public void handleEvent(StatEvent presentType, String... extra) {
        if (presentType.equals(StatEvent.GMV_EVENT_OPEN_FBREADER)) {
            try {
                new JSONObject().put("islogin", false);
                NovelAccount account = (NovelAccount) NovelRuntime.getInstance().account;
                if (account != null) {
                    NovelAccountListener accountListener = (NovelAccountListener) account;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (extra != null && extra.length >= 0) {
            if (presentType.equals(StatEvent.EVENT_CLICK_MENU_ITEM)) {
                if (extra.length > 0 && !TextUtils.isEmpty(extra[0])) {
                    String menuId = extra[0];
                    String page = null;
                    // Mapping: "9" gives autostart, "11" or "12" give autospeed, and "13" gives
                    // autospeedvolume. Any other id leaves page null, so nothing is sent.
                    if (Objects.equals(menuId, "9")) {
                        page = "autostart";
                    } else if ((!Objects.equals(menuId, "11")) && (!Objects.equals(menuId, "12"))) {
                        if (Objects.equals(menuId, "13")) {
                            page = "autospeedvolume";
                        }
                    } else {
                        page = "autospeed";
                    }
                    if (page != null) {
                        JSONObject menuJson = new JSONObject();
                        try {
                            menuJson.put("from", "novel");
                            menuJson.put("value", NovelUbcHelper.sourceValue);
                            menuJson.put("page", "reader");
                            menuJson.put("source", page);
                            menuJson.put("type", "click");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        StatSender sender = AdStatsReporter.getStatSender();
                        String content = sender.wrapContent(menuJson.toString());
                        // Without a UBC manager the built event is dropped.
                        if (sender.getUbcManager() != null) {
                            sender.getUbcManager().onEvent("420", content);
                        }
                    }
                }
            } else if (presentType.equals(StatEvent.EVENT_READER_INTERVAL_PAGE)) {
                if (extra.length > 0 && !TextUtils.isEmpty(extra[0])) {
                    String errorType = extra[0];
                    JSONObject intervalJson = new JSONObject();
                    try {
                        intervalJson.put("from", "novel");
                        intervalJson.put("page", "reader");
                        intervalJson.put("source", "7free_error");
                        intervalJson.put("type", errorType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StatSender sender = AdStatsReporter.getStatSender();
                    String content = sender.wrapContent(intervalJson.toString());
                    if (sender.getUbcManager() != null) {
                        sender.getUbcManager().onEvent("420", content);
                    }
                }
            } else if (presentType.equals(StatEvent.EVENT_CLICK_BOOKMARK)) {
                // A first argument of "0" takes the add path. A book not yet on the shelf is also
                // added to it with value 1, and a ReadingStatsEvent is posted. Any other or
                // missing argument shows the removal message.
                if (extra.length >= 1 && TextUtils.equals(extra[0], "0")) {
                    BookInfo bookInfo = NovelReaderSession.state.book;
                    if (!BookmarkUtils.isInShelf(bookInfo)) {
                        BookmarkUtils.addToShelf(bookInfo, 1);
                        NovelToast.fromText(AppContextHolder.getAppContext(), "已成功添加书签，并加入书架").show();
                        AdStatsReporter.post(new ReadingStatsEvent());
                    } else {
                        NovelToast.fromText(AppContextHolder.getAppContext(), "已成功添加书签").show();
                    }
                } else {
                    NovelToast.fromText(AppContextHolder.getAppContext(), "已成功删除书签").show();
                }
            } else if (presentType.equals(StatEvent.EVENT_SETTINGS_PAGE)) {
            }
             else if (presentType.equals(StatEvent.EVENT_TTS_MENU_SHOW)) {
                NovelUbcHelper.report("reader_setting", "tts", "show");
            } else if (presentType.equals(StatEvent.EVENT_TTS_TIMER_OPTION)) {
                if (extra.length > 0 && extra[0] != null) {
                    String countdownType = null;
                    // The timer choice is matched against the localized label strings, so only
                    // exact display text for 15, 30, 60 or 120 minutes is reported, and anything
                    // else sends nothing.
                    if (TextUtils.equals(extra[0], this.context.getString(R.string.novel_count_down_time15))) {
                        countdownType = "tts_countdown_15";
                    } else if (TextUtils.equals(extra[0], this.context.getString(R.string.novel_count_down_time30))) {
                        countdownType = "tts_countdown_30";
                    } else if (TextUtils.equals(extra[0], this.context.getString(R.string.novel_count_down_time60))) {
                        countdownType = "tts_countdown_60";
                    } else if (TextUtils.equals(extra[0], this.context.getString(R.string.novel_count_down_time120))) {
                        countdownType = "tts_countdown_120";
                    }
                    if (countdownType != null) {
                        NovelUbcHelper.report("reader_setting", countdownType, "click");
                    }
                }
            } else if (presentType.equals(StatEvent.UBC_EVENT_TOOLBAR_MENU_CLICK)) {
                // Both toolbar events need exactly two non-null arguments and are otherwise
                // ignored.
                if (!(extra.length != 2 || extra[0] == null || extra[1] == null)) {
                    AdUtils.onToolbarMenuClick(extra[0], extra[1]);
                }
            } else if (presentType.equals(StatEvent.UBC_EVENT_TOOLBAR_SHOW) && extra.length == 2 && extra[0] != null && extra[1] != null) {
                AdUtils.onToolbarShow(extra[0], extra[1]);
            }
        }
        if (presentType.equals(StatEvent.UBC_EVENT_START_READING)) {
            NovelReaderState novelReaderState = NovelReaderSession.state;
            BookInfo currentBook = novelReaderState.book;
            long bookId = ReadingSessionInfo.getInstance().bookId;
            boolean isEncodeReader = false;
            // The session book id wins when positive. Otherwise the current book's gid is parsed
            // and the encode-reader path is taken. For example, an id of 0 and gid "4321" give
            // 4321, and the flow opens as "1052" instead of "14".
            if (bookId <= 0 && currentBook != null) {
                bookId = AdLinkOpener.parseLong(currentBook.gid);
                isEncodeReader = true;
            }
            // A flow that no reading-time log ended is ended before a new one replaces it.
            if (this.flowTracker != null) {
                this.flowTracker.end();
            }
            this.flowTracker = AdStatsReporter.getStatSender().beginFlow(isEncodeReader ? "1052" : "14", 4);
            JSONObject readingJson = new JSONObject();
            JSONObject extJson = new JSONObject();
            String cpid = novelReaderState.getCpInfo() != null ? null : "";
            try {
                String page = NovelUbcHelper.getPage();
                if (isEncodeReader) {
                    // Only a hijacked book gets the hijack source and a value built from its ext
                    // info. Other encode-reader books use the shared source value.
                    if ((currentBook != null) && currentBook.hijacked) {
                        readingJson.put("from", "novel_hijack");
                        readingJson.put("value", AdUtils.buildHijackValue(currentBook.extInfo, "novel_hijack"));
                    } else {
                        readingJson.put("from", "novel_encode");
                        readingJson.put("value", NovelUbcHelper.sourceValue);
                    }
                    readingJson.put("type", "time");
                    readingJson.put("page", "encodereader");
                    extJson.put("cpid", cpid);
                } else {
                        readingJson.put("page", page);
                    VipInfo vipInfo = VipChargeManager.vipInfo;
                    int vipStatus = vipInfo.vipStatus;
                    readingJson.put("is_vip", String.valueOf(vipStatus));
                    // The vip type is added only for vip status 1.
                    if (vipStatus == 1) {
                        readingJson.put("vip_type", String.valueOf(vipInfo.vipType));
                    }
                    readingJson.put("value", NovelUbcHelper.sourceValue);
                }
                readingJson.put(isEncodeReader ? "value" : "page", page);
                extJson.put("membership", (String) VipChargeManager.vipInfo.membership);
                readingJson.put("ext", extJson);
                readingJson.put("readtime_uid", null);
                readingJson.put("readtime_bookid", bookId);
                // The first argument is always stored raw. As readtype, "4" becomes "txt", any
                // other number becomes "", and a non-numeric value throws, is caught, and leaves
                // readtype out.
                if (extra.length > 0) {
                    if (!TextUtils.isEmpty(extra[0])) {
                        String readType = "";
                        try {
                            if (Integer.parseInt(extra[0]) == 4) {
                                readType = "txt";
                            }
                            readingJson.put("readtype", readType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    readingJson.put("unknowable", extra[0]);
                    // A non-empty second argument is parsed as the slog JSON and attached only
                    // when a trace log exists. When the second argument is empty or absent, an
                    // slog object is always attached, with the trace log when present. Invalid
                    // JSON throws and is caught by the outer handler.
                    if (extra.length > 1) {
                        if (!TextUtils.isEmpty(extra[1])) {
                            JSONObject slogJson = new JSONObject(extra[1]);
                            String traceLog = AdLinkOpener.getTraceLog();
                            if (!TextUtils.isEmpty(traceLog)) {
                                slogJson.put("trace_log", traceLog);
                                readingJson.put("slog", slogJson);
                            }
                        } else {
                            JSONObject slogJson = new JSONObject();
                            String traceLog = AdLinkOpener.getTraceLog();
                            if (!TextUtils.isEmpty(traceLog)) {
                                slogJson.put("trace_log", traceLog);
                            }
                            readingJson.put("slog", slogJson);
                        }
                    } else {
                        JSONObject slogJson = new JSONObject();
                        String traceLog = AdLinkOpener.getTraceLog();
                        if (!TextUtils.isEmpty(traceLog)) {
                            slogJson.put("trace_log", traceLog);
                        }
                        readingJson.put("slog", slogJson);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stored even when building failed partway, so later chapter switches reuse whatever
            // fields were written before the exception.
            this.readingExtJson = readingJson.toString();
            // When reading stats are on, the previous raw flow is closed before flow "13" replaces
            // it, and recording is switched on.
            if (ReadingStatsState.enabled) {
                ReadingStatsState.closeFlow();
                ReadingStatsState.flow = AdStatsReporter.getStatSender().beginRawFlow("13");
                ReadingStatsState.enabled = true;
                ReadingStatsState.recording = true;
            }
        } else if (presentType.equals(StatEvent.EVENT_SWITCH_CHAPTER)) {
            // A chapter switch leaves the flow open. It adds the union package, app sid and SDK
            // version plus event "22", then rewrites the value with the duration so far. Nothing
            // happens when no flow was started.
            PrivilegeListener tracker = this.flowTracker;
            if (tracker != null) {
                if (tracker.flow != null) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("union_pakagename", UnionParams.packageName);
                    NovelAccount holderAccount = NovelAccountHolder.account;
                    hashMap.put("union_appsid", UnionParams.encodeAppSid(AppIdentity.getAppSid()));
                    hashMap.put("union_sdkver", SdkInfo.sdkVersion);
                    tracker.flow.setValue(hashMap);
                    tracker.flow.addEvent("22");
                }
                String extJson = this.readingExtJson;
                if (tracker.flow != null) {
                    String value = tracker.buildValue(extJson);
                    tracker.flow.setValueWithDuration(value);
                }
                NovelAccount account = (NovelAccount) NovelRuntime.getInstance().account;
                if (account != null) {
                    NovelAccountListener accountListener = (NovelAccountListener) account;
                }
            }
        } else if (presentType.equals(StatEvent.EVENT_LOG_READING_TIME)) {
            // Writes the final value, ends the flow and clears the tracker, so a repeated log
            // without a new start leaves the tracker untouched.
            PrivilegeListener tracker = this.flowTracker;
            if (tracker != null) {
                String extJson = this.readingExtJson;
                if (tracker.flow != null) {
                    String value = tracker.buildValue(extJson);
                    tracker.flow.setValueWithDuration(value);
                }
                this.flowTracker.end();
                this.flowTracker = null;
            }
            // The reading-stats flow is flushed and its state reset only while stats are enabled.
            if (ReadingStatsState.enabled) {
                ReadingStatsState.flushFlow();
                ReadingStatsState.reset();
            }
        } else if (presentType.equals(StatEvent.EVENT_READER_PERFORMANCE_START_READER)) {
            try {
                // Fewer than five arguments send nothing. Cost is the reader start time minus the
                // recorded start: 1500 and 1000 give 500. Without a recorded start, or with an
                // empty first argument, the result is -1 or a value based on -1.
                if (extra.length >= 5) {
                    long readerStartTime = -1;
                    if (!TextUtils.isEmpty(extra[0])) {
                        readerStartTime = AdLinkOpener.parseLong(extra[0]);
                    }
                    String extra1 = extra[1];
                    String extra2 = extra[2];
                    String extra3 = extra[3];
                    String extra4 = extra[4];
                    long recordedTime = ReadTimeRecord.startTime;
                    long costTime = -1;
                    if (recordedTime != -1) {
                        costTime = readerStartTime - recordedTime;
                    }
                    // The recorded start is reset, so each recorded start is used by one report
                    // only.
                    ReadTimeRecord.startTime = -1;
                    AdUtils.postTask(new PerfEvent("start_reader", NumberTextUtils.toText(costTime, ""), extra1, extra2, extra3, extra4), "readerPerfUbc", 3, 0);
                    int perfLevel = PerfStats.level;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (presentType.equals(StatEvent.EVENT_READER_PERFORMANCE_LOAD_CHAPTER)) {
            // Needs three arguments. An empty load time is reported as -1 through its text form.
            if (extra.length >= 3) {
                long loadTime = -1;
                if (!TextUtils.isEmpty(extra[0])) {
                    loadTime = AdLinkOpener.parseLong(extra[0]);
                }
                String extra1 = extra[1];
                String extra2 = extra[2];
                AdUtils.postTask(new PerfEvent("load_chapter", NumberTextUtils.toText(loadTime, ""), extra1, extra2, null, null), "readerPerfUbc", 3, 0);
            }
        } else if (presentType.equals(StatEvent.EVENT_READER_PERFORMANCE_READER_STATUS) && extra.length >= 4) {
            String source = extra[0];
            String type = extra[1];
            String gid = extra[2];
            String cid = extra[3];
            JSONObject statusJson = new JSONObject();
            try {
                statusJson.put("from", "novel");
                statusJson.put("source", source);
                statusJson.put("type", type);
                JSONObject statusExt = new JSONObject();
                statusExt.put("gid", gid);
                statusExt.put("cid", cid);
                statusJson.put("ext", statusExt);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatSender sender = AdStatsReporter.getStatSender();
            String content = sender.wrapContent(statusJson.toString());
            if (sender.getUbcManager() != null) {
                sender.getUbcManager().onEvent("580", content);
            }
            // Builds the text of a debug line from the status JSON.
            NumberTextUtils.newBuilder("reader status: ").append(statusJson.toString());
            int perfLevel = PerfStats.level;
        }
    }
}
