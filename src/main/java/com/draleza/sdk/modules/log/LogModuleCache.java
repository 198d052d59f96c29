package com.draleza.sdk.modules.log;

import com.draleza.sdk.core.file.SearchPathDirectory;
import com.draleza.sdk.core.persistent.PersistentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of log lines on disk plus a persisted cursor. Lines before the cursor are already sent.
 */
public class LogModuleCache {
	
	// Cursor.
	private static final String SZ_LOGMODULE_CURSOR_KEY = "logmodule_cursor";

	// The file.
	private LogModuleFile file = null;
	// The cursor for processed log.
	private int cursor = 0;
	/**
	 * Number of lines handed out by getLines but not yet confirmed by nextLines.
	 */
	private int cursorDelta = 0;

	
	/**
	 * Constructor.
	 */
	public LogModuleCache() {
		file = new LogModuleFile(SearchPathDirectory.DocumentationDirectory, "logmodule", "cache.dat");
		// The saved cursor counts lines sent in an earlier run; removing lines 0..cursor-1 drops
		// them from the file. With cursor 0, removeLines(-1) keeps every line.
		cursor = PersistentManager.getInstance().getInt(SZ_LOGMODULE_CURSOR_KEY);
		// -1 means no cursor was saved.
		if (cursor != -1) {
			file.removeLines(cursor - 1);
		}
		// reset the cursor.
		cursor = 0;
		cursorDelta = 0;
		// After trimming, line 0 is the first unsent line, so the cursor restarts at 0 and is
		// saved.
		PersistentManager.getInstance().setInt(SZ_LOGMODULE_CURSOR_KEY, cursor);		
	}
	
	
	/**
	 * The count of unprocessed log.
	 * @return count.
	 */
	protected int count() {
		int count = file.count() - cursor;
		// Never negative, even if the cursor passes the line count.
		if (count <= 0) {
			count = 0;
		}
		return count;
	}
	
	
	/**
	 * Add log to cache.
	 * @param content
	 * 		log content.
	 */
	protected void add(String content) {
		file.writeLine(content);
	}
	
	/**
	 * Get log, up to 2 lines.
	 * @return log content, or null when nothing is left.
	 */
	protected List<String> getLines() {
		List<String> lines = null;
		if(hasNext()) {
			// Get lines.
			lines = new ArrayList<String>();
			// Reading restarts from the cursor each call, so unconfirmed lines are read again
			// after a failed send.
			cursorDelta = 0;
			while (lines.size() < 2) {
				// Example: cursor 3 reads lines 3 and 4.
				int cursorNew = cursor + cursorDelta;
				String lineContent = file.readLine(cursorNew);
				if (lineContent == null) {
					break;
				}
				lines.add(lineContent);
				cursorDelta++;
			} 
		}
		return lines;
	}
	
	
	/**
	 * Go to next lines. 
	 */
	protected void nextLines() {
		// Called only after a successful send; it moves past the lines last returned and persists
		// the cursor so they are trimmed on the next start.
		cursor = cursor + cursorDelta;
		cursorDelta = 0;
		// update the cursor.
		PersistentManager.getInstance().setInt(SZ_LOGMODULE_CURSOR_KEY, cursor);
	}
	
	
	/**
	 * Clear all log.
	 */
	protected void clear() {
		file.remove();
		cursor = 0;
		cursorDelta = 0;
		// clear the cache cursor.
		PersistentManager.getInstance().setInt(SZ_LOGMODULE_CURSOR_KEY, cursor);
	}
	
	
	/**
	 * Whether has next.
	 * @return true if unread lines remain.
	 */
	private boolean hasNext() {
		if (cursor < file.count()) {
			return true;
		}
		return false;
	}
	
}
