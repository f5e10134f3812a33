/*
 * Loads message texts from a language file into the EMessage constants. The config key messages
 * picks messages_fr.txt for fr and messages_en.txt otherwise. The constructor copies the bundled
 * file to the data folder when it is absent. reload then reads the user copy and then the bundled
 * resource, sharing one list of still-unset messages so user entries win and the bundled file only
 * fills gaps.
 */
package fr.alberix.plugin.creativeblocks.messages;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

public class MessagesFileHandler {
	public static String FILE_NAME = getFileName();
	private File file;
	private static String SEPARATOR = "_";
	private int indent = 0;
	
public MessagesFileHandler(){
	this.file = new File(CreativeBlocks.getInstance().getDataFolder(), FILE_NAME);
	
	saveDefault();
	reload();
}
	
public static String getFileName(){
	String fileName = CreativeBlocks.getInstance().getConfig().getString("messages", "en");
	return (fileName == null || fileName.equalsIgnoreCase("en")) ? "messages_en.txt" : (fileName.equalsIgnoreCase("fr") ? "messages_fr.txt" : "messages_en.txt");
}

public String getMessage(EMessage name, EMessageType type){
	return String.format(type.getPattern(), name.getMessage());
}

public void load(List<EMessage> enumList){
	BufferedReader in;
	try {
	in = new BufferedReader(new InputStreamReader(new FileInputStream(this.file), "UTF-8"));
	loadData(enumList, in, true);
	} catch (FileNotFoundException e) {
		e.printStackTrace();
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
}

public void loadDefault(List<EMessage> enumList){
	BufferedReader in;
	try {
	in = new BufferedReader(new InputStreamReader(CreativeBlocks.getInstance().getResource(FILE_NAME), "UTF-8"));
	loadData(enumList, in, false);
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
}

public void reload(){
	// This list must be a mutable copy: loadData removes each constant it sets, so the second pass
	// only sees messages the user file lacked.
	List<EMessage> enumList = new ArrayList<EMessage>(Arrays.asList(EMessage.values()));
	load(enumList);
	loadDefault(enumList);
}

public void saveDefault(){
	FILE_NAME = getFileName();
	// An existing file is never overwritten, so user edits survive restarts.
	if(!this.file.exists()){
		this.file.getParentFile().mkdirs();
		try{
			BufferedReader in = new BufferedReader(new InputStreamReader(CreativeBlocks.getInstance().getResource(FILE_NAME)));
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(this.file)));
			
			String line;
			while((line = in.readLine()) != null){
				out.write(line);
			out.newLine();
			out.flush();
			}
			out.close();
			in.close();
		}catch(IOException ex){
			CreativeBlocks.getInstance().getLogger().log(Level.SEVERE, String.format("Could not save '%s' to '%s'", this.file.getName(), this.file), ex);
		}
	}
}

/**
 * Format: 'name:' opens a section, 'key = value' sets a message, and a value ending in '/'
 * continues on the next lines. Blank lines and lines starting with // are ignored. For example
 * 'commands:' then '  help = Show help' gives path commands_help and sets COMMANDS_HELP.
 */
private void loadData(List<EMessage> enumToLoad, BufferedReader dataToLoad, boolean isNotDefault){
	String rawLine;
	StringBuilder multiline = null;
	int currentIndent = 0;
	StringBuilder path = new StringBuilder();
	try {
		while((rawLine = dataToLoad.readLine()) != null){
		final String line = rawLine.trim();
			// Inside a multi-line value, text is appended only while the message is still wanted;
			// the first line not ending in '/' closes it, sets the message and drops the key from
			// path.
			if(multiline != null){
				if(line.endsWith("/")){
					if(enumToLoad.contains(getEMessage(path)))
				multiline.append(line.substring(0, line.length()-1));
				}else{
					if(enumToLoad.contains(getEMessage(path))){
				multiline.append(line);
					EMessage eBuff;
					if(enumToLoad.remove(eBuff = getEMessage(path)))
				eBuff.setMessage(multiline.toString());
					}
				clearLastNode(path);
				multiline = null;
				}
			}else{
				// Keys are letters and digits only; at most one space after '=' is consumed by the
				// split, so further spaces stay in the value.
				if(line.matches("\\p{Alnum}+ *= ?.+")){
					String[] buff = line.split(" *= ?", 2);
					path.append(buff[0]);
						if(!buff[1].endsWith("/")){
							EMessage eBuff;
							if(enumToLoad.contains(getEMessage(path)) && enumToLoad.remove(eBuff = getEMessage(path)))
							eBuff.setMessage(buff[1]);
							clearLastNode(path);
						}else{
							multiline = new StringBuilder();
						if(enumToLoad.contains(getEMessage(path)))
						multiline.append(buff[1].substring(0, buff[1].length()-1));
						}
				}else if(line.matches("\\p{Alnum}+:")){
					if(this.indent == 0){
				// The first indented header fixes the indent width as its count of leading
				// characters; until then a second unindented header simply clears path.
				this.indent = rawLine.split("\\p{Alnum}+")[0].length();
				if(this.indent == 0 && currentIndent != 0){path.delete(0, path.length());}
				else{currentIndent++;}
				}else{
					int buffIndent = rawLine.split("\\p{Alnum}+")[0].length()/this.indent;
						// A header more than one level deeper only logs a warning; a shallower or
						// sibling header rebuilds path from its first buffIndent segments, so
						// depth 0 clears it.
						if(buffIndent >= currentIndent){
				if(buffIndent >= ++currentIndent)
				CreativeBlocks.getInstance().getLogger().warning("Error of indent !");
						}else{
					currentIndent = buffIndent + 1;
							String[] buff = path.toString().split(SEPARATOR);
				path.delete(0, path.length());
								for(int i = 0 ; i < buffIndent ; i++)
								path.append(buff[i]).append(SEPARATOR);
						}
				}
				path.append(line.substring(0, line.length()-1)).append(SEPARATOR);
				}else	if(line.length() != 0 && !line.startsWith("//") && !line.endsWith("/"))
				CreativeBlocks.getInstance().getLogger().warning(String.format("No match with line : '%s' in file : '%s'", line, FILE_NAME));
			}
		}
	dataToLoad.close();
	}catch (IOException e) {
			e.printStackTrace();
	}
}

/**
 * Returns null and logs a warning when the path names no constant; the list never contains null,
 * so callers skip that line.
 */
private EMessage getEMessage(StringBuilder path){
	try{
	return EMessage.valueOf(path.toString().toUpperCase());
	}catch(IllegalArgumentException e){CreativeBlocks.getInstance().getLogger().warning(String.format("Message with path : '%s' unexist", path));}
	return null;
}

/**
 * Keeps everything through the last underscore, so commands_help becomes commands_.
 */
private void clearLastNode(StringBuilder path){path.delete(path.lastIndexOf(SEPARATOR)+1, path.length());}
private String indent(String s, int indent){return indent == 0 ? s : String.format("%" + this.indent * indent + "s%s", "", s);}
}
