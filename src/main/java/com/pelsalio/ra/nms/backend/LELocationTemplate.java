package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Pattern;

/**
 * Extracts information for LE Runtime templates from an access system
 **/

public class LELocationTemplate
{
    private final static String DEFAULT_PATTERN = "set\\s+location\\s+\\S+\\s+(\\w*)\\s+(\\S+)";
    private final static String TYPE_PATTERN = "set\\s+location\\s+\\S+\\s+(\\w+)";
    private final static String IDLE_PATTERN = "set\\s+location\\s+\\S+\\s+idle_timeout\\s+(\\w+)\\s+(\\w*)";
    private final static String NAME_PATTERN = "add\\s+location\\s+(\\S+)";
    private final static String RIPV2_PATTERN = "set\\s+location\\s+\\S+\\s+rip\\s+v2\\s+(\\S+)";
    /**
     * One shared Perl5Matcher serves every call. Its getMatch result belongs to the last contains
     * call, so concurrent callers would interfere with each other.
     */
    static Perl5Matcher s_matcher = new Perl5Matcher();
    static Perl5Pattern s_defaultPattern;
    static Perl5Pattern s_typePattern;
    static Perl5Pattern s_idlePattern;
    static Perl5Pattern s_namePattern;
    static Perl5Pattern s_ripv2Pattern;

    static {
        Perl5Compiler compiler = new Perl5Compiler();
        try {
            s_defaultPattern = (Perl5Pattern)compiler.compile(DEFAULT_PATTERN, Perl5Compiler.CASE_INSENSITIVE_MASK);
            s_typePattern = (Perl5Pattern)compiler.compile(TYPE_PATTERN, Perl5Compiler.CASE_INSENSITIVE_MASK);
            s_idlePattern = (Perl5Pattern)compiler.compile(IDLE_PATTERN, Perl5Compiler.CASE_INSENSITIVE_MASK);
            s_namePattern = (Perl5Pattern)compiler.compile(NAME_PATTERN, Perl5Compiler.CASE_INSENSITIVE_MASK);
            s_ripv2Pattern = (Perl5Pattern)compiler.compile(RIPV2_PATTERN, Perl5Compiler.CASE_INSENSITIVE_MASK);
        }
        catch(Exception e) {
            LEDebug.getLog().logln(20,e);
        }
    }

    /**
     * Read a location template/configuration line, e.g. 'add location NAME',
     * 'set location NAME ip ADDRESS',...
     * Any template entries are added to templates vector
     *
     * @param templates Vector to populate
     * @param line Input from a configuration
     */
    protected static void ReadTemplateLine(LEVector templates,
                                      String line) {
        try {
// first, detect the template type, then if it is a template of interest,
// extract any parts (e.g. what kind?)
            // rip v2 is tested first, since the default pattern would take "rip" alone
            if (s_matcher.contains(line, s_ripv2Pattern)) {
                templates.add("rip v2");
            } else if (s_matcher.contains(line, s_defaultPattern)) {
                MatchResult result = s_matcher.getMatch();
                String template_key = result.group(1);
                templates.add(template_key);
            } else if (s_matcher.contains(line, s_idlePattern)) {
                templates.add("idle_timeout");
            } else if (s_matcher.contains(line, s_namePattern)) {
                templates.add("add location");
            } else if (s_matcher.contains(line, s_typePattern)) {
                MatchResult result = s_matcher.getMatch();
                String template_key = result.group(1);
                templates.add(template_key);
            // ignore any other line
            }
        }
        catch(Exception e)
        {
            LEDebug.getLog().logln(20, e);
        }
    }
}
