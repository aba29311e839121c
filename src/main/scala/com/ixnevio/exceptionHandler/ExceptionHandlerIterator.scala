package com.ixnevio.exceptionHandler

import com.ixnevio.xml.ErrorRecordDatum
import org.apache.spark.sql.catalyst.expressions.GenericRowWithSchema
import org.apache.spark.sql.types.{StringType, _}
import org.apache.spark.sql.Row

/* ExceptionHandlerIterator is created to bypass records which fail
*  during conversion from string to the desired datatype
*  row values are populated in an array of type Any and a new Status field is added in the schema to mark records as VALID
*  if a record fails the conversion it is passed to the writer object and skipped
*  if the underlying iterator runs out while skipping, a default row i.e. Row(0, null, 0.0 ....)
*  is returned and its status field is marked as DUMMY
*/

class ExceptionHandlerIterator(itr: Iterator[Row],
                               func: Row => Array[Any],
                               writer : ExceptionWriter,
                               schema: StructType) extends Iterator[Row] with Serializable{

  /**
   * Status is the last field, matching the value appended after func's output or the default row.
   */
  val schemaWithStatus = schema.add("Status", StringType)

  override def hasNext: Boolean = {
    if(itr.hasNext){
      true
    }
    else {
      writer.closeWriter()
      false
    }
  }

  override def next(): Row = {

    def getRowValue() : Row = {

      // hasNext only checks for one more input row, so skipping failures can exhaust the input. A
      // Row must still be returned, so a default row is marked DUMMY.
      if(! itr.hasNext) {
        return new GenericRowWithSchema(getDefaultRow() :+  "DUMMY", schemaWithStatus)
      }
      val row  = itr.next()

      try {
        new GenericRowWithSchema( func(row) :+ "VALID", schemaWithStatus)
      }
      catch {
        case ex : Exception => {
          writer.append(ErrorRecordDatum(row, ex.toString))
          // The failed row has already gone to the writer. Retry with the next input row.
          getRowValue()
        }
      }
    }

    getRowValue()
  }

  def getDefaultRow(): Array[Any] = {
    val rowValues = new Array[Any](schema.size)
    schema.fields.zipWithIndex.foreach{
      case(field, index) => rowValues(index) = getDefaultValue(field.dataType)
    }
    rowValues
  }


  /**
   * Any data type not listed here throws a MatchError.
   */
  def getDefaultValue(castType: DataType): Any = {
    castType match {
      case _ : ByteType     => 0.toByte
      case _ : ShortType    => 0.toShort
      case _ : IntegerType  => 0
      case _ : LongType     => 0L
      case _ : FloatType    => 0.0f
      case _ : DoubleType   => 0.0
      case _ : BooleanType  => false
      case _ : DecimalType  => BigDecimal(0)
      case _ : TimestampType  => null
      case _ : DateType  => null
      case _ : StringType   => null
    }
  }

}
