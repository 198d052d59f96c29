package com.draleza.sdk.modules.log;

import com.draleza.sdk.core.file.File;
import com.draleza.sdk.core.file.SearchPathDirectory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the whole file in memory as a list of lines; reads use the list, and every write rewrites
 * the file.
 */
public class LogModuleFile extends File {
	
	List<String> lines = new ArrayList<String>();
	
	
	/**
	 * Constructor.
	 * @param dir
	 * 		the dir.
	 * @param folder
	 * 		the folder. eg: abc
	 * @param fileName
	 * 		the file name. eg: abc.ext.
	 */	
	public LogModuleFile(SearchPathDirectory dir, String folder, String fileName) {
		super(dir, folder, fileName);
		// Loads existing lines so counts and cursor positions match the file across restarts.
		readLines();
	}
	
	
	/**
	 * Clear file.
	 */
	@Override
	public void clear() {
		super.clear();
		lines.clear();
	}
	
	
	/**
	 * The count of lines.
	 * @return count.
	 */
	public int count() {
		return lines.size();
	}
	
	
	/**
	 * Read lines.
	 */
	public void readLines() {
		try {
			if (isExists()) {
				read();
				// Splits the file on line breaks; an error leaves the lines read so far.
				try (BufferedReader br = new BufferedReader(new FileReader(new java.io.File(getAbsolutePath())))) {
					while (true) {
						String line = br.readLine();
						if (line == null) {
							break;
						}
						lines.add(line);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Remove lines. line number are form 0 to end inclusive.
	 * @param end
	 * 		the index number of end. form 0 to end.
	 */
	public void removeLines(int end) {
		// Empties the file buffer before it is rebuilt from the kept lines.
		super.clear();
		// Update List.
		try {
			// Keeps lines after index end. Example: 5 lines, end 1 keeps lines 2 to 4.
			// Out-of-range end throws and empties the list.
			lines = lines.subList(end + 1, lines.size());
		} catch (Exception e) {
			lines.clear();
		}
		// Overwrite file.
		for (String line : lines) {
			addText(line);
			addText("\n");
		}
		overwrite();
	}
	
	
	/**
	 * Read line. It read from the memory, not the file.
	 * @param number
	 * 		the index number. form 0.
	 * @return line.
	 */
	public String readLine(int number) {
		String result = null;
		// Returns null past the end; getLines uses this to stop.
		if (lines.size() > number) {
			result = lines.get(number);
		}
		return result;
	}
	
	
	/**
	 * Write line.
	 * @param content
	 * 		the content.
	 */
	public void writeLine(String content) {
		// Update List.
		lines.add(content);
		// Overwrite file.
		addText(content);
		addText("\n");
		// Each line ends with "\n" so readLines can split it back on restart.
		overwrite();
	}
	

}
