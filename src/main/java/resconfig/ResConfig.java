package resconfig;

/** The prefix of the resource names the reader engine asks for; they are used as they come. */
public class ResConfig {

    public static String resPrefix = "";
}
