import java.nio.ByteBuffer;

import org.w3c.dom.Element;

import com.ca.testingtools.common.CVMO;
import com.ca.testingtools.common.StatusMessage;
import com.ca.testingtools.common.XMLFile;
import com.ca.testingtools.common.XMLRequest;

/**
 * Builds a request document and an outbound command vector, as a caller of the library does.
 * Run after the build: java -cp target/classes examples/Example.java
 */
public class Example
{
    /**
     * getArray encodes every added message into one byte array; a fresh CVMO reads it back through
     * setArray, so the last line prints the decoded status message.
     */
    public static void main(String[] args) throws Exception
    {
        XMLRequest request = new XMLRequest("File");
        Element command = request.setCommand("getfile");
        XMLFile.setDsn(command, "USER1.COBOL.SOURCE(PAYROLL)");
        XMLFile.setRecordCount(command, 2);
        // setStr stores the text form-encoded, so spaces and plus signs survive in the attribute.
        XMLFile.setStr(command, "MOVE A TO B + 1");
        System.out.println(request);

        CVMO vector = new CVMO();
        vector.addMessage(new StatusMessage((short) 4, "Member PAYROLL not found"));
        byte[] bytes = vector.getArray();

        CVMO readBack = new CVMO();
        readBack.setArray(ByteBuffer.wrap(bytes));
        System.out.println(readBack);
    }
}
